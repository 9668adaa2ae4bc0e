package buffer;

/**
 * One of the executors a request builder runs on.
 */
public interface BufferRef {
}
