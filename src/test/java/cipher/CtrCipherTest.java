/*
 * Checks CtrCipher's AES counter-mode transform against a keystream built by hand with the JDK's
 * AES in ECB mode. The helper sets an engine, a StreamBuffer over a sink and two 16-byte work
 * arrays directly into the cipher's fields. The tests then transform data in place and inspect the
 * counter, the output and what the buffer collected.
 */
package cipher;

import static org.junit.Assert.*;

import crypto.CryptoException;
import engine.AesEngine;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import stream.StreamBuffer;

public class CtrCipherTest {

    /**
     * A null key leaves the engine uninitialized, which the error test relies on.
     */
    static CtrCipher cipher(byte[] key, ByteArrayOutputStream sink) {
        CtrCipher cipher = new CtrCipher();
        cipher.engine = new AesEngine();
        if (key != null) cipher.engine.init(key);
        cipher.buffer = new StreamBuffer(sink);
        cipher.keyStream = new byte[16];
        cipher.counterBlock = new byte[16];
        return cipher;
    }

    /**
     * Builds the reference keystream. Each 16-byte block is the counter written little-endian into
     * its first four bytes, with the rest zero, then encrypted with the key. The counter rises by
     * one per block and the last block may be partial.
     */
    static byte[] expected(byte[] key, byte[] plain, int counter) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] out = plain.clone();
        for (int i = 0; i < out.length; i += 16, counter++) {
            byte[] block = new byte[16];
            block[0] = (byte) counter;
            block[1] = (byte) (counter >> 8);
            block[2] = (byte) (counter >> 16);
            block[3] = (byte) (counter >> 24);
            byte[] stream = aes.doFinal(block);
            for (int j = i; j < Math.min(i + 16, out.length); j++) out[j] ^= stream[j - i];
        }
        return out;
    }

    @Test
    public void matchesJdkAesInCounterModeAndBuffersTheInput() throws Exception {
        Random random = new Random(7);
        for (int keyLength : new int[] {16, 32}) {
            byte[] key = new byte[keyLength];
            random.nextBytes(key);
            byte[] plain = new byte[5000];
            random.nextBytes(plain);
            ByteArrayOutputStream sink = new ByteArrayOutputStream();
            CtrCipher cipher = cipher(key, sink);
            // Counter 258 is written as bytes 02 01 00 00 in the first block.
            cipher.counter = 258;
            byte[] data = plain.clone();
            // Transforms 4995 bytes from offset 5 in place and returns the count; the first five
            // bytes stay untouched. 4995 bytes need ceil(4995 / 16) = 313 blocks, so the counter
            // ends at 258 + 313.
            assertEquals(4995, cipher.transform(5, 4995, data));
            assertArrayEquals(Arrays.copyOfRange(plain, 0, 5), Arrays.copyOfRange(data, 0, 5));
            assertArrayEquals(expected(key, Arrays.copyOfRange(plain, 5, 5000), 258), Arrays.copyOfRange(data, 5, 5000));
            assertEquals(258 + 313, cipher.counter);
            // Only 4096 input bytes have reached the sink. Appending the rest from the buffer's
            // own output stream rebuilds the original plaintext.
            assertEquals(4096, sink.size());
            ((ByteArrayOutputStream) cipher.buffer.output).writeTo(sink);
            assertArrayEquals(Arrays.copyOfRange(plain, 5, 5000), sink.toByteArray());
        }
    }

    @Test
    public void unsetEngineOrShortBuffersThrow() {
        CtrCipher unset = cipher(null, new ByteArrayOutputStream());
        assertThrows(CryptoException.class, () -> unset.transform(0, 16, new byte[16]));
        CtrCipher shortStream = cipher(new byte[16], new ByteArrayOutputStream());
        // An 8-byte keystream array cannot hold one 16-byte block, so the transform reports
        // "output buffer too short".
        shortStream.keyStream = new byte[8];
        CryptoException e = assertThrows(CryptoException.class, () -> shortStream.transform(0, 16, new byte[16]));
        assertEquals("output buffer too short", e.getMessage());
    }
}
