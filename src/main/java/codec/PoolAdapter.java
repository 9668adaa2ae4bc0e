package codec;

/**
 * Gives an animation its pooled memory.
 */
public interface PoolAdapter {
}
