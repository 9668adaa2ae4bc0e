package option;

import java.security.MessageDigest;

/**
 * Adds an option's value to a cache-key digest.
 */
public interface DigestUpdater {
    /**
     * Equal values must feed the same bytes so that their keys match.
     */
    void updateDigest(byte[] data, Object key, MessageDigest digest);
}
