package crypto;

/**
 * A cipher that is not set up, or a buffer that is too short.
 */
public class CryptoException extends Exception {
    /**
     * Checked, so callers must handle or declare it.
     */
    public CryptoException(String message) {
        super(message);
    }
}
