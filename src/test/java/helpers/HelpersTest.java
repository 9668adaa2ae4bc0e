/*
 * Pins the behaviour of MiscUtils helpers and LookupInterpolator with concrete inputs and outputs.
 * Covered are code-table lookups, small arithmetic, string and map builders, logging through
 * Android's Log as captured by ShadowLog, and table-driven interpolation.
 */
package helpers;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void codeTables() {
        // mapCode and mapDensity are table lookups: listed codes map to fixed values, while
        // unlisted ones such as 12 and 4 throw NullPointerException instead of giving a default.
        // stateName gives "null" for 0.
        assertEquals(3, MiscUtils.mapCode(4));
        assertEquals(7, MiscUtils.mapCode(5));
        assertEquals(13, MiscUtils.mapCode(11));
        assertThrows(NullPointerException.class, () -> MiscUtils.mapCode(12));
        assertEquals(12, MiscUtils.mapDensity(2));
        assertThrows(NullPointerException.class, () -> MiscUtils.mapDensity(4));
        assertEquals("ENCODE", MiscUtils.stateName(5));
        assertEquals("null", MiscUtils.stateName(0));
    }

    @Test
    public void arithmeticAndLookup() {
        assertEquals(12f, MiscUtils.lerp(5, 1, 0.5f, 10), 0f);
        assertEquals(10, MiscUtils.combineOffsets(10, 4, 3, 1));
        assertEquals('d', MiscUtils.lookupChar(1, 1, 1, "abcd"::charAt));
        // getFromEnd(list, 1) returns the last element, 3.
        assertEquals(3, MiscUtils.getFromEnd(new ArrayList<>(Arrays.asList(1, 2, 3)), 1));
    }

    @Test
    public void stringsAndMaps() {
        assertEquals("f7", MiscUtils.appendInt(7, "f"));
        StringBuilder builder = MiscUtils.newBuilder("a");
        // appendTwo appends to the builder it is given and returns that builder's text.
        assertEquals("abc", MiscUtils.appendTwo(builder, "b", "c"));
        assertEquals("abc", builder.toString());
        assertTrue(MiscUtils.appendExceptionLabel(new RecyclerView(), new StringBuilder("x")).length() > 1);
        HashMap map = MiscUtils.singletonMap("k", "v");
        // Both new entries use key "a", and the value 2 is the one that remains; the existing "k"
        // entry is kept.
        MiscUtils.putEntries(1, map, "a", 2, "a");
        assertEquals(2, map.get("a"));
        assertEquals("v", map.get("k"));
        // checkNull accepts null, but a String argument fails with ClassCastException.
        MiscUtils.checkNull(null);
        assertThrows(ClassCastException.class, () -> MiscUtils.checkNull("x"));
    }

    @Test
    public void logging() {
        StringBuilder builder = new StringBuilder("trace: ");
        // logStackTrace appends the exception to the builder and logs the builder's text under the
        // given tag.
        MiscUtils.logStackTrace(new IllegalStateException("boom"), builder, "tag");
        assertTrue(builder.toString().contains("IllegalStateException: boom"));
        MiscUtils.logError("bad ", 42, new Exception("e"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "bad 42".equals(l.msg) && l.throwable != null));
        assertTrue(ShadowLog.getLogsForTag("tag").get(0).msg.startsWith("trace: "));
    }

    @Test
    public void interpolatorFollowsItsTable() {
        // The table has five evenly spaced points, so an input of 0.6 falls between index 2 (0.6)
        // and index 3 (0.9), 40% of the way: 0.6 + 0.3 * 0.4 = 0.72. An input of 0.25 hits index 1
        // exactly, and inputs outside 0 to 1 clamp to the ends.
        LookupInterpolator curve = new LookupInterpolator(new float[] {0f, 0.5f, 0.6f, 0.9f, 1f}) {};
        assertEquals(0.6f + 0.3f * 0.4f, curve.getInterpolation(0.6f), 1e-5f);
        assertEquals(0.5f, curve.getInterpolation(0.25f), 1e-5f);
        assertEquals(0f, curve.getInterpolation(-1f), 0f);
        assertEquals(1f, curve.getInterpolation(2f), 0f);
    }
}
