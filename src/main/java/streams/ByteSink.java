package streams;

import java.io.IOException;

/** Where bytes are written. */
public interface ByteSink {
    void write(byte[] buffer, int offset, int count) throws IOException;
}
