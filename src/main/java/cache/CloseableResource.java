package cache;

/**
 * A cached resource that can be closed.
 */
public interface CloseableResource {
}
