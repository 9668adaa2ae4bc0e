package pooling;

import loader.DataSourceFactory;
import tasks.TaskQueue;

public final class PoolFactory {
    /**
     * A pool of up to size objects, built by the factory when first asked for, not before.
     */
    public static TaskQueue create(int size, DataSourceFactory factory) {
        // Nothing is built yet; TaskQueue calls the factory only when empty.
        return new TaskQueue(size, factory);
    }
}
