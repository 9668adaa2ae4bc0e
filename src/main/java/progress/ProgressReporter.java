package progress;

import java.io.IOException;

/**
 * Reads numbers from a stream.
 */
public interface ProgressReporter {
    int readUnsignedShort() throws IOException;

    int readByte() throws IOException;

    /**
     * Returns how many bytes were skipped.
     */
    long skip(long count) throws IOException;
}
