/*
 * Declares a transform over length bytes of data, starting at offset.
 */
package cipher;

import crypto.CryptoException;

public interface BlockTransform {
    int transform(int offset, int length, byte[] data) throws CryptoException;
}
