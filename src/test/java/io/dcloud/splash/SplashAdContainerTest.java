/*
 * Tests SplashAdContainer's load path and its red-bag image overlay. Listener appends every
 * callback argument to the shared heard list, so the assertions read callbacks in the order they
 * arrived. After each test the "dcloud" adapter is unregistered from the getInstance registry, so
 * later tests start without it.
 */
package io.dcloud.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.dcloud.sdk.core.adapter.LocalAdAdapter;
import io.dcloud.sdk.core.entry.SplashAOLConfig;
import io.dcloud.sdk.core.interfaces.AOLLoader;
import io.dcloud.sdk.core.module.LocalAdLoader;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashAdContainerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each test gets its own started Activity to host views and receive started intents.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<Object> heard = new ArrayList<>();

    /**
     * Implements both listener interfaces, so one object can serve as the load listener and as the
     * splash callback.
     */
    public class Listener implements AdLoadListener, AOLLoader.SplashAOLLoadListener {
        public void onResult(AdLoadResult result) { heard.add(result); }
        public void onError(int code, String msg) { heard.add(code); }
        public void redBag(RelativeLayout layout, FrameLayout.LayoutParams params) { heard.add(layout); heard.add(params); }
        public void getConfig(JSONObject config) { heard.add(config); }
    }

    @After
    public void unregister() {
        AdAdapterRegistry.getInstance().unregister("dcloud");
    }

    /**
     * Builds an array of entries that carry only a title, the one field these tests read back.
     */
    static JSONArray entries(String... titles) throws Exception {
        JSONArray array = new JSONArray();
        for (String title : titles) array.put(new JSONObject().put("title", title));
        return array;
    }

    @Test
    public void loadsFromTheConfigAndHandsEntriesToWaitingLoaders() throws Exception {
        // With no adapter registered and no runtime initialized, load reports only the error code
        // -5002.
        SplashAdContainer container = new SplashAdContainer(activity, 7);
        container.load(new SplashAOLConfig(1080, 1920), new Listener());
        assertEquals(List.of(-5002), heard);

        // Registers the local adapter and points the runtime at a JSON file whose cfgs array holds
        // one entry.
        AdAdapterRegistry.getInstance().register("dcloud", new LocalAdAdapter());
        File config = folder.newFile("ads.json");
        Files.writeString(config.toPath(), new JSONObject().put("appid", "a1").put("cfgs", entries("one")).toString());
        AdRuntime.getInstance().init(new AdInitConfig("app", "ad", config.getPath()));
        heard.clear();
        container.load(new SplashAOLConfig(1080, 1920), new Listener());
        // The result carries the cfgs entry, and getConfig receives the other top-level fields
        // with cfgs taken out. The container's own adConfig still has cfgs.
        assertEquals("one", ((AdLoadResult) heard.get(0)).config.getString("title"));
        assertEquals("{\"appid\":\"a1\"}", heard.get(1).toString());
        assertTrue(container.adConfig.has("cfgs"));
        FrameLayout frame = new FrameLayout(activity);
        // showIn2 adds a TextView showing the entry's title to the frame.
        container.showIn2(frame);
        assertEquals("one", ((TextView) frame.getChildAt(0)).getText().toString());

        SplashAdContainer fresh = new SplashAdContainer(activity, 8);
        // The callback is fed directly. The second array replaces the first, so three loaders
        // obtained afterwards get p, q and then no config.
        fresh.configCallback.onArrayLoaded(entries("a", "b", "c"), false);
        fresh.configCallback.onArrayLoaded(entries("p", "q"), false);
        LocalAdLoader[] waiting = {(LocalAdLoader) fresh.obtainLoader(), (LocalAdLoader) fresh.obtainLoader(), (LocalAdLoader) fresh.obtainLoader()};
        assertEquals("p", waiting[0].config.getString("title"));
        assertEquals("q", waiting[1].config.getString("title"));
        assertNull(waiting[2].config);
        // Once the entries run out, a further loader is left with configArrived false.
        assertFalse(((LocalAdLoader) fresh.obtainLoader()).configArrived);

        SplashAdContainer more = new SplashAdContainer(activity, 9);
        // A loader obtained before any array arrives does not use up entries: the next two loaders
        // still get x and y, and a fourth finds none.
        more.obtainLoader();
        more.configCallback.onArrayLoaded(entries("x", "y"), false);
        assertEquals("x", ((LocalAdLoader) more.obtainLoader()).config.getString("title"));
        assertEquals("y", ((LocalAdLoader) more.obtainLoader()).config.getString("title"));
        assertFalse(((LocalAdLoader) more.obtainLoader()).configArrived);
    }

    @Test
    public void redBagOverlayIsPlacedAndRemovedOnClick() throws Exception {
        File png = folder.newFile("bag.png");
        // A real 10x10 PNG, so the image can load from the src path.
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        SplashAdContainer container = new SplashAdContainer(activity, 7);
        container.loadListener = new Listener();
        // No config path is needed because loadImageFromConfig is called directly; only the app
        // and ad ids are used, and they appear in the report.
        AdRuntime.getInstance().init(new AdInitConfig("app", "ad", null));
        // The pos values are in dp (width 100, height 50, 10 from the right, 20 from the bottom)
        // and are scaled by screen density.
        JSONObject pos = new JSONObject().put("width", 100).put("height", 50).put("right", 10).put("bottom", 20);
        container.loadImageFromConfig(new JSONObject().put("src", png.getPath()).put("pos", pos)
                .put("click_action", "browser").put("url", "https://example.com/").put("tid", "t9"));
        // Loading finishes asynchronously. The loop sleeps and drains the main looper until redBag
        // delivers the layout and params, giving up after about two seconds.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RelativeLayout layout = (RelativeLayout) heard.get(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) heard.get(1);
        ImageView image = (ImageView) layout.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(100 * density), image.getLayoutParams().width);
        assertEquals(Math.round(10 * density), params.rightMargin);
        assertEquals(Math.round(20 * density), params.bottomMargin);
        assertEquals(0, params.leftMargin);
        // Only right and bottom are given, so the overlay is anchored to the end and bottom edges
        // and the left margin stays 0.
        assertEquals(Gravity.END | Gravity.BOTTOM, params.gravity);

        FrameLayout root = new FrameLayout(activity);
        root.addView(layout, params);
        // Clicking removes the overlay from its parent and opens the url with ACTION_VIEW for the
        // browser click action. The event is reported asynchronously, and the report shows up in
        // the AdEventReporter log.
        image.performClick();
        assertNull(layout.getParent());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/", opened.getDataString());
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("AdEventReporter").isEmpty(); i++) Thread.sleep(20);
        // The report line carries type 10 together with the app id, the tid from the config and
        // the ad id from init.
        assertTrue(ShadowLog.getLogsForTag("AdEventReporter").get(0).msg.contains("type=10 appid=app tid=t9 adid=ad"));
    }
}
