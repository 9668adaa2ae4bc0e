package cache;

/**
 * The key of a cached image.
 */
public final class CacheKey {
    /**
     * equals is not overridden, so two keys with the same name are different keys.
     */
    public final String name;

    public CacheKey(String name) {
        this.name = name;
    }
}
