package encode;

/**
 * Options for writing data to a file.
 */
public final class WriteOptions {
}
