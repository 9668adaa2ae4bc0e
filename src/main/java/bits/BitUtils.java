package bits;

public final class BitUtils {
    /**
     * True when bit number bit (0 is the lowest) of b is 1.
     */
    public static boolean isBitSet(byte b, int bit) {
        // b is sign-extended, so for bit 8 to 31 the sign bit decides.
        return (b & (1 << bit)) != 0;
    }
}
