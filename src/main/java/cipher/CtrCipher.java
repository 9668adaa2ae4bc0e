/*
 * Runs AES in counter mode over a byte range, in place. For each chunk of up to 16 bytes, it
 * copies the incoming bytes into the shared StreamBuffer's output. It then builds a counter block
 * from the counter field, encrypts that block with the AesEngine's working key to get keystream
 * bytes, and XORs them into the data. One call serves for both encrypting and decrypting, because
 * XOR with the same keystream undoes itself. All five fields must be set before transform runs.
 * The counter advances once per chunk, so consecutive calls continue one stream.
 */
package cipher;

import crypto.CryptoException;
import engine.AesEngine;
import stream.StreamBuffer;

import java.io.ByteArrayOutputStream;

// 使用 AES 加密的计数器密码，加解密时都可以使用计数器加密
public final class CtrCipher implements BlockTransform {

    /**
     * Receives a copy of every chunk before it is XORed; its output must be a
     * ByteArrayOutputStream, since transform casts it.
     */
    public StreamBuffer buffer;
    /**
     * Supplies the working key, the round count and four state words, which transform overwrites
     * on every block as scratch space.
     */
    public AesEngine engine;
    /**
     * Block counter, advanced once per chunk, including a short final chunk.
     */
    public int counter;
    /**
     * Scratch for one keystream block; it must hold at least 16 bytes.
     */
    public byte[] keyStream;
    /**
     * Scratch for the counter block fed to the cipher; its first 16 bytes are rewritten for every
     * chunk.
     */
    public byte[] counterBlock;

    @Override
    public final int transform(int offset, int length, byte[] data) throws CryptoException {
        byte[] keyStream = this.keyStream;
        byte[] counterBlock = this.counterBlock;
        int end = offset + length;
        while (offset < end) {
            int blockEnd = offset + 16;
            // The last chunk may be short: offset 0 and length 20 give one chunk of 16, then
            // blockEnd 32 > 20, so blockLength is 4.
            int blockLength = blockEnd > end ? end - offset : 16;
            StreamBuffer buffer = this.buffer;
            ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) buffer.output;
            try {
                // The buffer is flushed first whenever this chunk would push its stored size past
                // 4096 bytes.
                if (byteArrayOutputStream.size() + blockLength > 4096) {
                    buffer.flush(0);
                }
                // The copy is taken before the XOR below, so the buffer receives the bytes as they
                // were passed in.
                byteArrayOutputStream.write(data, offset, blockLength);
            } catch (IllegalStateException e) {
                // An IllegalStateException from flush or write is rethrown unchecked and stops the
                // whole call.
                throw new RuntimeException(e);
            }

            // 计数器以小端序写入前 4 字节，其余补零
            int count = this.counter;
            // Little-endian counter: a count of 258 gives bytes 2, 1, 0, 0, and bytes 4 to 15 are
            // cleared.
            counterBlock[0] = (byte) count;
            counterBlock[1] = (byte) (count >> 8);
            counterBlock[2] = (byte) (count >> 16);
            counterBlock[3] = (byte) (count >> 24);
            for (int index = 4; index <= 15; index++) {
                counterBlock[index] = 0;
            }

            AesEngine engine = this.engine;
            int[][] workingKey = engine.workingKey;
            // These checks run per chunk after the buffer write, so a failure leaves that chunk
            // copied but not XORed.
            if (workingKey == null) {
                throw new CryptoException("AES engine not initialised");
            }
            if (16 > counterBlock.length) {
                throw new CryptoException("input buffer too short");
            }
            if (16 > keyStream.length) {
                throw new CryptoException("output buffer too short");
            }

            // Packs four bytes per state word, low byte first; the lower bytes are masked to stop
            // sign extension, while the top byte needs no mask because its extra bits are shifted
            // out past 32.
            engine.state0 = (counterBlock[1] & 255) << 8;
            engine.state0 = (counterBlock[0] & 255) | engine.state0;
            engine.state0 = ((counterBlock[2] & 255) << 16) | engine.state0;
            engine.state0 = (counterBlock[3] << 24) | engine.state0;
            engine.state1 = (counterBlock[5] & 255) << 8;
            engine.state1 = (counterBlock[4] & 255) | engine.state1;
            engine.state1 = ((counterBlock[6] & 255) << 16) | engine.state1;
            engine.state1 = (counterBlock[7] << 24) | engine.state1;
            engine.state2 = (counterBlock[9] & 255) << 8;
            engine.state2 = (counterBlock[8] & 255) | engine.state2;
            engine.state2 = ((counterBlock[10] & 255) << 16) | engine.state2;
            engine.state2 = (counterBlock[11] << 24) | engine.state2;
            engine.state3 = (counterBlock[13] & 255) << 8;
            engine.state3 = (counterBlock[12] & 255) | engine.state3;
            engine.state3 = ((counterBlock[14] & 255) << 16) | engine.state3;
            engine.state3 = (counterBlock[15] << 24) | engine.state3;
            // XORs the whole block with workingKey[0] before any table round.
            engine.state0 ^= workingKey[0][0];
            engine.state1 ^= workingKey[0][1];
            engine.state2 ^= workingKey[0][2];
            engine.state3 ^= workingKey[0][3];

            // 每次循环处理两轮
            int round = 1;
            int[] table;
            while (true) {
                // Two table rounds per pass. With rounds 10, the limit is 9, passes start at
                // rounds 1, 3, 5 and 7, and the loop leaves with round 9; rounds 12 and 14 leave
                // with 11 and 13.
                int limit = engine.rounds - 1;
                table = AesEngine.table0;
                if (round >= limit) {
                    break;
                }
                // Each new word takes one byte from each of the four state words, looks each up in
                // table0, combines the four through AesEngine.shift and XORs in that round's key
                // word.
                int t0 = table[engine.state0 & 255] ^ AesEngine.shift(table[(engine.state1 >> 8) & 255], 24);
                t0 ^= AesEngine.shift(table[(engine.state2 >> 16) & 255], 16);
                t0 ^= AesEngine.shift(table[(engine.state3 >> 24) & 255], 8);
                t0 ^= workingKey[round][0];
                int t1 = table[engine.state1 & 255] ^ AesEngine.shift(table[(engine.state2 >> 8) & 255], 24);
                t1 ^= AesEngine.shift(table[(engine.state3 >> 16) & 255], 16);
                t1 ^= AesEngine.shift(table[(engine.state0 >> 24) & 255], 8);
                t1 ^= workingKey[round][1];
                int t2 = table[engine.state2 & 255] ^ AesEngine.shift(table[(engine.state3 >> 8) & 255], 24);
                t2 ^= AesEngine.shift(table[(engine.state0 >> 16) & 255], 16);
                t2 ^= AesEngine.shift(table[(engine.state1 >> 24) & 255], 8);
                t2 ^= workingKey[round][2];
                int t3 = table[engine.state3 & 255] ^ AesEngine.shift(table[(engine.state0 >> 8) & 255], 24);
                t3 ^= AesEngine.shift(table[(engine.state1 >> 16) & 255], 16);
                t3 ^= AesEngine.shift(table[(engine.state2 >> 24) & 255], 8);
                int nextRound = round + 1;
                t3 ^= workingKey[round][3];
                // The second half of a pass reads t0 to t3 back and applies the next round key, so
                // round advances by two.
                int[] roundKey = workingKey[nextRound];
                engine.state0 = table[t0 & 255] ^ AesEngine.shift(table[(t1 >> 8) & 255], 24);
                engine.state0 ^= AesEngine.shift(table[(t2 >> 16) & 255], 16);
                engine.state0 ^= AesEngine.shift(table[(t3 >> 24) & 255], 8);
                engine.state0 ^= roundKey[0];
                engine.state1 = table[t1 & 255] ^ AesEngine.shift(table[(t2 >> 8) & 255], 24);
                engine.state1 ^= AesEngine.shift(table[(t3 >> 16) & 255], 16);
                engine.state1 ^= AesEngine.shift(table[(t0 >> 24) & 255], 8);
                engine.state1 ^= roundKey[1];
                engine.state2 = table[t2 & 255] ^ AesEngine.shift(table[(t3 >> 8) & 255], 24);
                engine.state2 ^= AesEngine.shift(table[(t0 >> 16) & 255], 16);
                engine.state2 ^= AesEngine.shift(table[(t1 >> 24) & 255], 8);
                engine.state2 ^= roundKey[2];
                engine.state3 = table[t3 & 255] ^ AesEngine.shift(table[(t0 >> 8) & 255], 24);
                engine.state3 ^= AesEngine.shift(table[(t1 >> 16) & 255], 16);
                engine.state3 ^= AesEngine.shift(table[(t2 >> 24) & 255], 8);
                engine.state3 ^= roundKey[3];
                round = nextRound + 1;
            }

            // One more table round with workingKey[round], after the loop exits.
            int t0 = table[engine.state0 & 255] ^ AesEngine.shift(table[(engine.state1 >> 8) & 255], 24);
            t0 ^= AesEngine.shift(table[(engine.state2 >> 16) & 255], 16);
            t0 ^= AesEngine.shift(table[(engine.state3 >> 24) & 255], 8);
            t0 ^= workingKey[round][0];
            int t1 = table[engine.state1 & 255] ^ AesEngine.shift(table[(engine.state2 >> 8) & 255], 24);
            t1 ^= AesEngine.shift(table[(engine.state3 >> 16) & 255], 16);
            t1 ^= AesEngine.shift(table[(engine.state0 >> 24) & 255], 8);
            t1 ^= workingKey[round][1];
            int t2 = table[engine.state2 & 255] ^ AesEngine.shift(table[(engine.state3 >> 8) & 255], 24);
            t2 ^= AesEngine.shift(table[(engine.state0 >> 16) & 255], 16);
            t2 ^= AesEngine.shift(table[(engine.state1 >> 24) & 255], 8);
            t2 ^= workingKey[round][2];
            int t3 = table[engine.state3 & 255] ^ AesEngine.shift(table[(engine.state0 >> 8) & 255], 24);
            t3 ^= AesEngine.shift(table[(engine.state1 >> 16) & 255], 16);
            t3 ^= AesEngine.shift(table[(engine.state2 >> 24) & 255], 8);
            t3 ^= workingKey[round][3];

            // 最后一轮只做 S 盒代换
            byte[] sbox = AesEngine.sbox;
            // With rounds 10, round is 9 here, so the final key is workingKey[10]; workingKey must
            // therefore hold rounds + 1 entries.
            int[] finalKey = workingKey[round + 1];
            // The last round uses S-box bytes only, with no table; the top byte is left unmasked
            // for the same shift-out reason as above.
            engine.state0 = ((sbox[t0 & 255] & 255) ^ ((sbox[(t1 >> 8) & 255] & 255) << 8)
                    ^ ((sbox[(t2 >> 16) & 255] & 255) << 16) ^ (sbox[(t3 >> 24) & 255] << 24)) ^ finalKey[0];
            engine.state1 = ((sbox[t1 & 255] & 255) ^ ((sbox[(t2 >> 8) & 255] & 255) << 8)
                    ^ ((sbox[(t3 >> 16) & 255] & 255) << 16) ^ (sbox[(t0 >> 24) & 255] << 24)) ^ finalKey[1];
            engine.state2 = ((sbox[t2 & 255] & 255) ^ ((sbox[(t3 >> 8) & 255] & 255) << 8)
                    ^ ((sbox[(t0 >> 16) & 255] & 255) << 16) ^ (sbox[(t1 >> 24) & 255] << 24)) ^ finalKey[2];
            engine.state3 = ((sbox[t3 & 255] & 255) ^ ((sbox[(t0 >> 8) & 255] & 255) << 8)
                    ^ ((sbox[(t1 >> 16) & 255] & 255) << 16) ^ (sbox[(t2 >> 24) & 255] << 24)) ^ finalKey[3];

            // Unpacks the state low byte first, mirroring the packing of the counter block.
            keyStream[0] = (byte) engine.state0;
            keyStream[1] = (byte) (engine.state0 >> 8);
            keyStream[2] = (byte) (engine.state0 >> 16);
            keyStream[3] = (byte) (engine.state0 >> 24);
            keyStream[4] = (byte) engine.state1;
            keyStream[5] = (byte) (engine.state1 >> 8);
            keyStream[6] = (byte) (engine.state1 >> 16);
            keyStream[7] = (byte) (engine.state1 >> 24);
            keyStream[8] = (byte) engine.state2;
            keyStream[9] = (byte) (engine.state2 >> 8);
            keyStream[10] = (byte) (engine.state2 >> 16);
            keyStream[11] = (byte) (engine.state2 >> 24);
            keyStream[12] = (byte) engine.state3;
            keyStream[13] = (byte) (engine.state3 >> 8);
            keyStream[14] = (byte) (engine.state3 >> 16);
            keyStream[15] = (byte) (engine.state3 >> 24);

            // 与密钥流异或，原地加解密
            for (int index = 0; index < blockLength; index++) {
                // Only blockLength keystream bytes are used; for a short chunk the rest of that
                // block is discarded.
                data[offset + index] = (byte) (data[offset + index] ^ keyStream[index]);
            }
            // Every chunk takes a new counter value, even a short one, so the next call starts on
            // a fresh block. Past Integer.MAX_VALUE the int wraps, and its four low bytes keep
            // counting on.
            this.counter++;
            offset = blockEnd;
        }
        return length;
    }
}
