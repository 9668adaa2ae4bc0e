package pools;

import app.writer.Pool;

/**
 * Fixed-capacity object pool: acquire gives the last released object or null when empty, release
 * refuses an object that is already pooled or that would pass the capacity.
 */
public class BasePool implements Pool {
    public final Object[] mPool;
    /**
     * Count of pooled objects; slots from this index on are null.
     */
    public int mPoolSize;

    /**
     * maxPoolSize must be positive.
     */
    public BasePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        mPool = new Object[maxPoolSize];
    }

    @Override
    public Object acquire() {
        if (mPoolSize <= 0) {
            return null;
        }
        int last = --mPoolSize;
        Object object = mPool[last];
        // Cleared so the pool keeps no reference to an object it handed out.
        mPool[last] = null;
        return object;
    }

    @Override
    public boolean release(Object object) {
        // Identity check over pooled slots only; releasing one object twice throws.
        for (int i = 0; i < mPoolSize; i++) {
            if (mPool[i] == object) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        // A full pool refuses rather than grows, and the caller keeps the object.
        if (mPoolSize >= mPool.length) {
            return false;
        }
        mPool[mPoolSize++] = object;
        return true;
    }
}
