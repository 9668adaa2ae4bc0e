package reuse;

/**
 * A scratch buffer that is pooled between uses.
 */
public final class ReusableBuffer {
    /**
     * 16 KiB, 16384 bytes; pooled so each use needs no new allocation.
     */
    public final byte[] data = new byte[16 * 1024];
}
