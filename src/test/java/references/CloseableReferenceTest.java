/*
 * Tests reference counting in CloseableReference and SharedReference. Clones share one value,
 * which is released once when the last reference closes. A closed reference can neither be used
 * nor cloned. An unclosed reference that reaches finalize is reported to the LeakListener, logged
 * and released. releaser records each released value and listener records each leaked
 * SharedReference, so the tests can count them.
 */
package references;

import static org.junit.Assert.*;

import common.InvalidReferenceException;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CloseableReferenceTest {
    final List<Object> released = new ArrayList<>();
    final List<SharedReference> leaked = new ArrayList<>();
    final ResourceReleaser<Object> releaser = released::add;
    final LeakListener listener = new LeakListener() {
        public void onAcquire() {}
        public void onLeaked(SharedReference reference, Throwable trace) { leaked.add(reference); }
    };

    @Test
    public void releasesOnceWhenTheLastReferenceCloses() {
        int[] closes = {0};
        // Three references share one Closeable. Closing ref twice counts once, closeAll skips the
        // null, and the value's close runs only when the last one, third, closes.
        CloseableReference ref = CloseableReference.of((Closeable) () -> closes[0]++);
        CloseableReference copy = CloseableReference.cloneOrNull(ref);
        CloseableReference third = (CloseableReference) ((DefaultCloseableReference) copy).clone();
        ref.close();
        ref.close();
        assertFalse(CloseableReference.isValid(ref));
        // cloneOrNull gives null for a closed reference instead of throwing.
        assertNull(CloseableReference.cloneOrNull(ref));
        assertNotNull(copy.get());
        CloseableReference.closeAll(new ArrayList<>(Arrays.asList(copy, null)));
        assertEquals(0, closes[0]);
        CloseableReference.closeQuietly(third);
        assertEquals(1, closes[0]);
        // create with a null value returns null, not a reference.
        assertNull(CloseableReference.create(null, releaser, listener));
    }

    @Test
    public void invalidUseThrows() {
        Object value = new Object();
        CloseableReference ref = CloseableReference.create(value, releaser, listener);
        SharedReference shared = ref.reference;
        ref.close();
        assertEquals(Arrays.asList(value), released);
        assertThrows(IllegalStateException.class, ref::get);
        // Wrapping an already released SharedReference, or releasing it again, throws
        // InvalidReferenceException, and the releaser is not called a second time.
        assertThrows(InvalidReferenceException.class, () -> new DefaultCloseableReference(shared, listener, null));
        assertThrows(InvalidReferenceException.class, shared::releaseIfUnreferenced);
        assertEquals(1, released.size());
    }

    @Test
    public void finalizedOpenReferenceIsReportedAndClosed() throws Throwable {
        Object value = "payload";
        CloseableReference ref = CloseableReference.createWithCause(value, releaser, listener, new Throwable());
        // finalize on an open reference reports the leak with its SharedReference, releases the
        // value and logs a message naming the value's class. A second finalize finds the reference
        // closed and reports nothing more.
        ref.finalize();
        assertEquals(Arrays.asList(ref.reference), leaked);
        assertEquals(Arrays.asList(value), released);
        assertTrue(ShadowLog.getLogsForTag("DefaultCloseableReference").get(0).msg.contains("java.lang.String"));
        ref.finalize();
        assertEquals(1, leaked.size());
    }
}
