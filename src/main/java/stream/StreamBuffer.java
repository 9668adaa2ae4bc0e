package stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects bytes in output and hands them on, in order, to the sink its owner gives.
 */
public final class StreamBuffer {
    public final OutputStream output = new ByteArrayOutputStream();
    public final OutputStream sink;

    public StreamBuffer(OutputStream sink) {
        this.sink = sink;
    }

    /**
     * Writes the buffered bytes from offset on to the sink and empties the buffer. A failing sink
     * throws IllegalStateException.
     */
    public int flush(int offset) {
        ByteArrayOutputStream buffered = (ByteArrayOutputStream) output;
        byte[] bytes = buffered.toByteArray();
        try {
            // offset counts into the buffered bytes, and those before it are dropped. With 10
            // buffered and offset 4, 6 go to the sink.
            sink.write(bytes, offset, bytes.length - offset);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Reached only after a successful write; on failure the bytes stay buffered.
        buffered.reset();
        // The number of bytes written to the sink.
        return bytes.length - offset;
    }
}
