/*
 * Checks that SynchronizedPool holds released objects up to its capacity and hands them back
 * newest first. Also checks that LineBufferWriter keeps only the unfinished tail of written text
 * in mBuilder.
 */
package app.writer;

import static org.junit.Assert.*;

import org.junit.Test;

public class SynchronizedPoolTest {

    @Test
    public void givesBackReleasedObjectsUpToCapacity() {
        Pool pool = new SynchronizedPool(2);
        assertNull(pool.acquire());
        Object a = new Object(), b = new Object();
        assertTrue(pool.release(a));
        assertTrue(pool.release(b));
        // A third release is refused because the pool already holds two.
        assertFalse(pool.release(new Object()));
        // acquire returns the most recently released object first.
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void writerDropsFinishedLines() throws Exception {
        LineBufferWriter writer = new LineBufferWriter();
        writer.write("one\ntw");
        assertEquals("tw", writer.mBuilder.toString());
        // close clears the partial line left over.
        writer.close();
        assertEquals(0, writer.mBuilder.length());
    }
}
