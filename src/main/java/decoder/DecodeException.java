package decoder;

import image.SharedReference;

/**
 * An encoded image that can't be decoded.
 */
public class DecodeException extends RuntimeException {
    /**
     * The encoded image that failed to decode, kept for the catcher.
     */
    public final SharedReference encoded;

    public DecodeException(String message, SharedReference encoded) {
        super(message);
        this.encoded = encoded;
    }
}
