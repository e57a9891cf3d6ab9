package memory;

import java.nio.ByteBuffer;

/** Pooled memory holding encoded bytes: a ByteBuffer, or native memory at a pointer. */
public interface BufferChunk {
    ByteBuffer byteBuffer();

    long nativePointer();

    int size();
}
