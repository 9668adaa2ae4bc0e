package listeners;

/**
 * Listeners of an animation.
 */
public interface ListenerSet {
}
