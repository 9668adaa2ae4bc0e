package pipeline;

/**
 * How an animation caches its frames.
 */
public interface Decoder {
}
