// Stand-in for a pooled byte buffer: its bytes as a ByteBuffer c, native address e, size h.
package s2;

import java.io.Closeable;
import java.nio.ByteBuffer;

public class q_2 implements Closeable {
    public final byte[] bytes;

    public q_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public ByteBuffer c() {
        return ByteBuffer.wrap(bytes);
    }

    /** No native memory here: 0. */
    public long e() {
        return 0;
    }

    public int h() {
        return bytes.length;
    }

    @Override
    public void close() {
    }
}
