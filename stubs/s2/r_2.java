// Stand-in for a pooled output stream: c gives what was written as a buffer.
package s2;

import java.io.ByteArrayOutputStream;

public class r_2 extends ByteArrayOutputStream {
    public q_2 c() {
        return new q_2(toByteArray());
    }

    @Override
    public void close() {
    }
}
