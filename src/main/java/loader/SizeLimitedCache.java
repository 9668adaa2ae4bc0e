/*
 * Gets least-recently-used eviction from LinkedHashMap's access order together with its
 * removeEldestEntry hook, which runs after each insert.
 */
package loader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache of at most maxSize entries.
 */
public final class SizeLimitedCache extends LinkedHashMap<Object, Object> {
    public final long maxSize;

    public SizeLimitedCache(long maxSize) {
        // Passing true selects access order, so reading an entry makes it the newest.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
