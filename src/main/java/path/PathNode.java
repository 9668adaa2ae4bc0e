package path;

/**
 * One path-data command letter and its numbers.
 */
public final class PathNode {
    public char command;
    /**
     * The numbers following command, in the order they appear.
     */
    public float[] values;
}
