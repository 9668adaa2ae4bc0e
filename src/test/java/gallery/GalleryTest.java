/*
 * Robolectric tests for the media picker UI. They check that layout resources inflate with the
 * views the code looks up, and that a permission click either opens app settings or asks for
 * READ_MEDIA_IMAGES again. They also check that PreviewPagerAdapter attaches, destroys, restores
 * and saves fragment pages. The pager is driven inside startUpdate/finishUpdate brackets, as a
 * ViewPager does around each batch of calls.
 */
package gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.g_2;
import androidx.fragment.app.s_2;
import com.dmcbig.mediapicker.PickerActivity;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void layoutsInflateWithTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Each row names a layout first, then the ids expected inside it; inflating without a
        // parent is enough to find them.
        int[][] layouts = {
            {GalleryResources.LAYOUT_FOLDERS_VIEW_ITEM, GalleryResources.ID_COVER, GalleryResources.ID_NAME, GalleryResources.ID_PATH, GalleryResources.ID_SIZE, GalleryResources.ID_INDICATOR},
            {GalleryResources.LAYOUT_MEDIA_VIEW_ITEM, GalleryResources.ID_MEDIA_IMAGE, GalleryResources.ID_CHECK_IMAGE, GalleryResources.ID_MASK_VIEW, GalleryResources.ID_VIDEO_INFO, GalleryResources.ID_GIF_INFO, GalleryResources.ID_TEXT_VIEW_SIZE},
            {GalleryResources.LAYOUT_PICKER_MAIN, GalleryResources.ID_RECYCLER_VIEW, GalleryResources.ID_DONE, GalleryResources.ID_CATEGORY_BTN, GalleryResources.ID_PREVIEW, GalleryResources.ID_BAR_TITLE, GalleryResources.ID_FOOTER, GalleryResources.ID_BTN_BACK},
            {GalleryResources.LAYOUT_PREVIEW_FRAGMENT_ITEM, GalleryResources.ID_PLAY_VIEW, GalleryResources.ID_PHOTOVIEW},
            {GalleryResources.LAYOUT_PREVIEW_MAIN, GalleryResources.ID_TOP, GalleryResources.ID_BOTTOM, GalleryResources.ID_VIEWPAGER, GalleryResources.ID_CHECK_LAYOUT, GalleryResources.ID_CHECK_IMAGE, GalleryResources.ID_BAR_TITLE, GalleryResources.ID_BTN_BACK, GalleryResources.ID_DONE},
        };
        for (int[] layout : layouts) {
            View root = inflater.inflate(layout[0], null);
            for (int i = 1; i < layout.length; i++) assertNotNull(root.findViewById(layout[i]));
        }
        assertEquals("3/9", RuntimeEnvironment.getApplication().getString(GalleryResources.STRING_COUNT, 3, 9));
        assertNotNull(RuntimeEnvironment.getApplication().getDrawable(GalleryResources.DRAWABLE_BTN_SELECTED));
    }

    @Test
    public void permissionClickOpensSettingsOrAsksAgain() {
        PickerActivity activity = Robolectric.buildActivity(PickerActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // With no rationale flag set, the click starts this package's app-details settings screen
        // with request code 301.
        new PermissionClickListener(activity).onClick(null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
        assertEquals(301, started.requestCode);

        // Once a rationale would be shown for READ_MEDIA_IMAGES, the same click requests that
        // permission again with request code 301.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        new PermissionClickListener(activity).onClick(null);
        assertEquals(301, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_IMAGES}, shadow.getLastRequestedPermission().requestedPermissions);
    }

    /**
     * A minimal page that shows its name, or the saved text when it is recreated from saved state.
     * Saving appends " kept", so a page restored once reads "<name> kept".
     */
    static class Page extends Fragment {
        final String name;
        Page(String name) { this.name = name; }
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
            TextView view = new TextView(inflater.getContext());
            view.setText(saved != null ? saved.getString("text") : name);
            return view;
        }
        @Override public void onSaveInstanceState(Bundle out) {
            out.putString("text", ((TextView) F).getText() + " kept");
        }
    }

    /**
     * Wraps the given work in startUpdate and finishUpdate on the same container, in the order a
     * ViewPager uses.
     */
    static void update(PreviewPagerAdapter adapter, ViewGroup pager, Runnable work) {
        adapter.startUpdate(pager);
        work.run();
        adapter.finishUpdate(pager);
    }

    @Test
    public void pagerKeepsPageStateAcrossDestroyAndRestore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout pager = new FrameLayout(activity);
        // A generated id lets the FrameLayout act as the container for the page views.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        s_2 manager = new s_2(new g_2(activity));
        Page one = new Page("one"), two = new Page("two");
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(manager, new ArrayList<>(Arrays.asList(one, two)));

        Object[] pages = new Object[2];
        update(adapter, pager, () -> {
            pages[0] = adapter.instantiateItem(pager, 0);
            pages[1] = adapter.instantiateItem(pager, 1);
            adapter.setPrimaryItem(pager, 0, pages[0]);
        });
        // After the first update both page views are in the pager and page one is the primary
        // item.
        assertEquals(2, pager.getChildCount());
        assertTrue(adapter.isViewFromObject(pager.getChildAt(0), one));
        assertTrue(one.C && !two.C);
        assertEquals(s_2.RESUMED, two.a);

        // Destroying page one removes its view and clears primaryFragment, because the destroyed
        // page was the primary one.
        update(adapter, pager, () -> adapter.destroyItem(pager, 0, one));
        assertEquals(1, pager.getChildCount());
        assertFalse(one.k);
        assertNull(adapter.primaryFragment);

        // Instantiating page one again rebuilds its view from the state saved when it was
        // destroyed, so its text is "one kept".
        update(adapter, pager, () -> adapter.instantiateItem(pager, 0));
        assertEquals("one kept", ((TextView) one.F).getText().toString());

        // saveState returns a Bundle. A new adapter over the same fragment list restores it,
        // returns the same fragment objects and keeps one saved page state.
        Bundle state = (Bundle) adapter.saveState();
        PreviewPagerAdapter restored = new PreviewPagerAdapter(manager, new ArrayList<>(Arrays.asList(one, two)));
        restored.restoreState(state, getClass().getClassLoader());
        assertSame(one, restored.instantiateItem(pager, 0));
        assertSame(two, restored.instantiateItem(pager, 1));
        assertEquals(1, restored.savedStates.size());
        // startUpdate on a FrameLayout without an id throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> adapter.startUpdate(new FrameLayout(activity)));
    }
}
