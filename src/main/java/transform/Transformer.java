package transform;

/**
 * Gives data back from its start.
 */
public interface Transformer {
    Object rewind();

    void clearState();
}
