// Stand-in for the image loader's option digest writer.
package b0;

import java.security.MessageDigest;

public interface h_2 {
    void c(byte[] keyBytes, Object value, MessageDigest digest);
}
