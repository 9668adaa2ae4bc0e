package engine;

/**
 * AES encryption state for a T-table implementation with little-endian columns (row 0 in the low
 * byte). init sets up the encryption key schedule; the state words are scratch space, so an engine
 * is not to be shared between threads.
 */
public final class AesEngine {
    /** The AES forward S-box. */
    public static final byte[] sbox = new byte[256];
    /** table0[x] = 2*S[x] | S[x] << 8 | S[x] << 16 | 3*S[x] << 24, in GF(2^8). */
    public static final int[] table0 = new int[256];

    static {
        // Walks the field with generator 3 (p) and its inverse (q) to get each multiplicative
        // inverse, then applies the affine transform.
        int p = 1, q = 1;
        // 0 has no inverse, so the loop never reaches it; its entry is the affine constant alone.
        sbox[0] = 0x63;
        do {
            // p times 3 in GF(2^8): p xor 2p, reduced by 0x1b when bit 7 was set.
            p = p ^ (p << 1) ^ ((p & 0x80) != 0 ? 0x1b : 0);
            p &= 0xff;
            // Keeps p * q == 1 on every pass.
            q ^= q << 1;
            q ^= q << 2;
            q ^= q << 4;
            q &= 0xff;
            if ((q & 0x80) != 0) {
                q ^= 0x09;
            }
            int x = q ^ rotl8(q, 1) ^ rotl8(q, 2) ^ rotl8(q, 3) ^ rotl8(q, 4);
            sbox[p] = (byte) (x ^ 0x63);
        } while (p != 1);
        for (int i = 0; i < 256; i++) {
            int s = sbox[i] & 255;
            int s2 = times2(s);
            // e.g. S[0] = 0x63 gives 0xC6 | 0x63 << 8 | 0x63 << 16 | 0xA5 << 24.
            table0[i] = s2 | s << 8 | s << 16 | (s2 ^ s) << 24;
        }
    }

    public int[][] workingKey;
    public int rounds;
    public int state0;
    public int state1;
    public int state2;
    public int state3;

    /** Rotates x right by n bits. */
    public static int shift(int x, int n) {
        return (x >>> n) | (x << (32 - n));
    }

    private static int rotl8(int x, int n) {
        // x must be 0 to 255; the mask drops the bits rotated past bit 7.
        return ((x << n) | (x >> (8 - n))) & 0xff;
    }

    private static int times2(int x) {
        // x must be 0 to 255.
        return ((x << 1) ^ ((x & 0x80) != 0 ? 0x1b : 0)) & 0xff;
    }

    private static int subWord(int w) {
        // The top byte needs no & 255: the shift by 24 pushes the sign extension out.
        return (sbox[w & 255] & 255) | (sbox[(w >> 8) & 255] & 255) << 8
                | (sbox[(w >> 16) & 255] & 255) << 16 | sbox[(w >> 24) & 255] << 24;
    }

    /**
     * Sets rounds and the encryption key schedule from a 16-, 24- or 32-byte key.
     */
    public void init(byte[] key) {
        int nk = key.length / 4;
        // Accepts only 4, 6 or 8 words: 16, 24 or 32 bytes.
        if (nk * 4 != key.length || nk < 4 || nk > 8 || nk == 5 || nk == 7) {
            throw new IllegalArgumentException("Key length not 128/192/256 bits.");
        }
        // 10, 12 or 14 rounds, with rounds + 1 four-word round keys; e.g. 44 words for a 16-byte
        // key.
        rounds = nk + 6;
        int[] w = new int[4 * (rounds + 1)];
        for (int i = 0; i < nk; i++) {
            // The top byte needs no mask, for the same reason as in subWord.
            w[i] = (key[4 * i] & 255) | (key[4 * i + 1] & 255) << 8
                    | (key[4 * i + 2] & 255) << 16 | key[4 * i + 3] << 24;
        }
        int rcon = 1;
        for (int i = nk; i < w.length; i++) {
            int t = w[i - 1];
            if (i % nk == 0) {
                // Every nk words: rotate the bytes by one row, substitute, and add rcon in the low
                // byte.
                t = subWord(shift(t, 8)) ^ rcon;
                rcon = times2(rcon);
            } else if (nk > 6 && i % nk == 4) {
                t = subWord(t);
            }
            w[i] = w[i - nk] ^ t;
        }
        workingKey = new int[rounds + 1][4];
        for (int i = 0; i < w.length; i++) {
            // Word i goes to round i / 4, column i % 4.
            workingKey[i / 4][i % 4] = w[i];
        }
    }
}
