package encode;

/**
 * Encodes a resource of its type.
 */
public interface ResourceEncoder {
}
