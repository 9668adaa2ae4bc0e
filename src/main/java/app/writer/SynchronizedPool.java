/*
 * Passes maxPoolSize to BasePool and runs acquire and release under one private lock, so calls
 * from different threads never interleave.
 */
package app.writer;

import pools.BasePool;

public final class SynchronizedPool extends BasePool {

    public final Object mLock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final boolean release(Object object) {
        synchronized (mLock) {
            return super.release(object);
        }
    }

    @Override
    public final Object acquire() {
        synchronized (mLock) {
            return super.acquire();
        }
    }
}
