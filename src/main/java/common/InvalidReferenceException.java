package common;

/**
 * Thrown for a use of a shared reference whose count has already reached zero.
 */
public class InvalidReferenceException extends RuntimeException {
    /**
     * A number the thrower passes with the message.
     */
    public final int code;

    public InvalidReferenceException(String message, int code) {
        super(message);
        this.code = code;
    }
}
