package keys;

/**
 * Keys an animation's frame cache by its image's hash.
 */
public final class CacheKey {
    public final int hash;
    public final boolean shared;

    /**
     * Both fields are final, so a key never changes once built.
     */
    public CacheKey(int hash, boolean shared) {
        this.hash = hash;
        this.shared = shared;
    }
}
