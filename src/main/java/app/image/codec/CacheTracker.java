package app.image.codec;

/**
 * Counts what a cache does.
 */
public interface CacheTracker {
}
