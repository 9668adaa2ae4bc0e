package bytes;

import java.util.ArrayList;

/**
 * Keeps released byte arrays for reuse.
 */
public final class ByteArrayPool {
    public final ArrayList<byte[]> free = new ArrayList<>();

    /** A byte[] of at least size bytes, reused when one is free. */
    public synchronized Object get(int size, Class<?> arrayClass) {
        // First fit: the array may be longer than size, so callers must not use its length as the
        // data size.
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void release(Object array) {
        // Only byte[] arrays may be released; anything else fails this cast.
        free.add((byte[]) array);
    }
}
