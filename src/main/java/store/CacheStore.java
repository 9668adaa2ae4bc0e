package store;

/**
 * Where an animation keeps what it has rendered.
 */
public interface CacheStore {
}
