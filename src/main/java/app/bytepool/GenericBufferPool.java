package app.bytepool;

import java.util.ArrayDeque;

/** A pool of byte arrays: released arrays are lent again when big enough. */
public final class GenericBufferPool implements BufferPool {
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    @Override
    public synchronized Object get(int size) {
        for (byte[] buffer : free) {
            if (buffer.length >= size) {
                free.remove(buffer);
                return buffer;
            }
        }
        return new byte[size];
    }

    @Override
    public synchronized void release(Object buffer) {
        free.add((byte[]) buffer);
    }
}
