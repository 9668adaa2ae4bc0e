package codec;

/**
 * Settings for the animated-image codec.
 */
public interface CodecConfig {
}
