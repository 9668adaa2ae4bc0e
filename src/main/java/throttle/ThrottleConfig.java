package throttle;

/**
 * The clock an animation is timed by.
 */
public interface ThrottleConfig {
    /** Milliseconds on this clock. */
    long now();
}
