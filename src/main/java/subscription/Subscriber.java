package subscription;

/**
 * A listener kept in a listener set.
 */
public interface Subscriber {
}
