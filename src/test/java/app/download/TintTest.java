/*
 * Checks the tint helpers reached through GifDownloadManager under Robolectric: colour state lists
 * looked up by resource id, a list built from one base colour with the blend it relies on, and the
 * colour filter applied to a drawable. The static state arrays are shared by the tests and are
 * passed to getColorForState to ask what colour a view in that state would get.
 */
package app.download;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import color.ColorMath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TintTest {
    final Context context = RuntimeEnvironment.getApplication();
    final GifDownloadManager tints = new GifDownloadManager();
    /**
     * DISABLED holds no attributes, so a lookup with it can only match entries whose spec needs no
     * attribute present; that is how the disabled colour is reached.
     */
    static final int[] ENABLED = {android.R.attr.state_enabled}, DISABLED = {};
    static final int[] PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    @Test
    public void resourceIdsGiveTheProjectsColourLists() {
        ColorStateList checkable = tints.getTintListForResource(context, 2131099668);
        assertEquals(0xFF757575, checkable.getColorForState(ENABLED, 0));
        assertEquals(0x61000000, checkable.getColorForState(DISABLED, 0));
        assertEquals(0xFF43A047, checkable.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
        assertEquals(0xFF616161, tints.getTintListForResource(context, 2131099719).getDefaultColor());
        assertEquals(0xFF1E88E5, tints.getTintListForResource(context, 2131099716).getDefaultColor());
        assertNotNull(tints.getTintListForResource(context, 2131099717));
        // An id the lookup does not know gives null rather than throwing.
        assertNull(tints.getTintListForResource(context, 12345));
    }

    @Test
    public void createdListPutsDisabledFirstAndBlendsPressed() {
        ColorStateList list = GifDownloadManager.createTintList(context, 0xFF336699);
        assertEquals(0xFF336699, list.getColorForState(ENABLED, 0));
        // The second argument is only a fallback; here it is 1, so getting the base colour back
        // proves a real entry matched.
        assertEquals(0xFF336699, list.getColorForState(PRESSED, 1));
        // Pressed without enabled still lands on the disabled entry, which comes first and yields
        // 0, so the fallback 1 is never returned.
        assertEquals(0, list.getColorForState(new int[] {android.R.attr.state_pressed}, 1));
        // Half-alpha red over opaque blue: red 255 scaled by 128/255 gives 128, blue 255 scaled by
        // 127/255 gives 127, and the result stays fully opaque.
        assertEquals(Color.argb(255, 128, 0, 127), ColorMath.blend(0x80FF0000, 0xFF0000FF));
        assertEquals(0xFF0000FF, ColorMath.blend(0x00FF0000, 0xFF0000FF));
    }

    @Test
    public void applyTintSetsTheFilter() {
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        // A null mode ends up as SRC_IN, as the filter compared on the next line shows.
        GifDownloadManager.applyTint(drawable, Color.RED, null);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), drawable.getColorFilter());
        GifDownloadManager.applyTint(drawable, Color.BLUE, PorterDuff.Mode.MULTIPLY);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY), drawable.getColorFilter());
    }
}
