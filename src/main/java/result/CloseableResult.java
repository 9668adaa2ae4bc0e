package result;

/**
 * A decoded result that a drawable can be made from.
 */
public interface CloseableResult {
}
