package stream;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * A stream that can be reset to its start.
 */
public final class SeekableStream extends BufferedInputStream {
    public SeekableStream(InputStream in) {
        super(in);
        // Marks the start with no practical read limit, so reset() returns there however far was
        // read, at the cost of keeping everything read in memory.
        mark(Integer.MAX_VALUE);
    }
}
