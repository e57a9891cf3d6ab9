package diskcache;

import java.io.IOException;

import streams.ByteSink;

/** Writes an entry's bytes to a disk-cache sink. */
public interface StreamWriter {
    void writeTo(ByteSink sink) throws IOException;
}
