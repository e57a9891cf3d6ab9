package app.bytepool;

/** Lends buffers of at least a size; release gives one back. */
public interface BufferPool {
    Object get(int size);

    void release(Object buffer);
}
