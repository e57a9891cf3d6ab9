package app.bytepool;

/** The pool of byte arrays that MultiStateHolder names; it lends none. */
public final class GenericBufferPool implements BufferPool {
    @Override
    public Object get(int size) {
        return null;
    }

    @Override
    public void release(Object buffer) {
    }
}
