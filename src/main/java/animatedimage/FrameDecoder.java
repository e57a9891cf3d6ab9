package animatedimage;

import java.nio.ByteBuffer;

import options.DecodeOptions;

/** Decodes an animated image from memory. */
public interface FrameDecoder {
    Object decodeFromBuffer(ByteBuffer buffer, DecodeOptions options);

    Object decodeFromPointer(long pointer, int size, DecodeOptions options);
}
