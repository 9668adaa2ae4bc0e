package tasks;

import loader.DataSourceFactory;
import pools.BasePool;

/**
 * A thread-safe pool that builds a new object through its factory when none is free.
 */
public final class TaskQueue extends BasePool {
    public final DataSourceFactory factory;

    public TaskQueue(int maxPoolSize, DataSourceFactory factory) {
        super(maxPoolSize);
        this.factory = factory;
    }

    @Override
    public synchronized Object acquire() {
        Object object = super.acquire();
        // An empty pool falls back to the factory, so this returns null only if the factory does.
        return object != null ? object : factory.buildPipelineState();
    }

    @Override
    public synchronized boolean release(Object object) {
        return super.release(object);
    }
}
