/*
 * Exercises DelegatingHolder, where the int and the object given to its constructor decide what
 * its methods do, so each test builds holders with the pair that one behaviour needs. The tests
 * cover menu open and close forwarding, a delayed hover step on the main looper, a single-thread
 * executor that filters image files, many small callbacks, animated GIF decoding, Reed-Solomon
 * error correction, transcoding, and picker item clicks. The shared heard list collects what
 * callbacks, listeners and proxies observe, so each test can assert on the exact order. JUnit
 * builds a new instance for each test method, so heard always starts empty.
 */
package app.image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Window;
import com.dmcbig.mediapicker.PickerActivity;
import com.facebook.animated.gif.GifImage;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.facebook.imagepipeline.producers.ProducerListener;
import com.facebook.imagepipeline.producers.V_2;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import javax.imageio.ImageIO;
import m.l_2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import references.CloseableReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DelegatingHolderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    final Context context = RuntimeEnvironment.getApplication();
    final List<String> heard = new ArrayList<>();

    /** A Window.Callback that records panel calls and accepts onPreparePanel. */
    Window.Callback callback() {
        // The proxy logs only panel calls and onMenuOpened, each with its first argument. It
        // answers true to every boolean method, so onPreparePanel accepts, and null to all other
        // methods.
        return (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
            if (method.getName().contains("Panel") || method.getName().equals("onMenuOpened")) heard.add(method.getName() + " " + args[0]);
            return method.getReturnType() == boolean.class ? true : null;
        });
    }

    @Test
    public void menuCallbacksReachPresenterAndWindow() {
        // Each of these two overrides records its call, so the assertion at the end can show which
        // holder calls reached the presenter.
        m.v_2 presenter = new m.v_2() {
            public void a(l_2 menu, boolean all) { heard.add("closed " + all); }
            public boolean f(l_2 menu) { heard.add("opened"); return true; }
        };
        androidx.appcompat.widget.m_2 actionMenu = new androidx.appcompat.widget.m_2();
        actionMenu.e = presenter;
        // With 7 the holder forwards to the presenter in actionMenu.e: a(sub, true) records
        // "closed true", and f(sub) records "opened" and returns true.
        DelegatingHolder submenus = new DelegatingHolder(7, actionMenu);
        l_2 root = new l_2(context);
        m.C_2 sub = new m.C_2(context, root, new m.n_2(5));
        submenus.a(sub, true);
        assertTrue(submenus.f(sub));
        // A null menu gives false without reaching the presenter, since "opened" appears only once
        // in the final list.
        assertFalse(submenus.f(null));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().setCallback(callback());
        // With 3 the holder reports to the window callback: a(root, false) becomes onPanelClosed
        // and f(root) becomes onMenuOpened, both with 108 as the first argument.
        DelegatingHolder delegate = new DelegatingHolder(3, new g.v_2(activity.getWindow()));
        delegate.a(root, false);
        assertTrue(delegate.f(root));
        g.ToolbarView toolbar = new g.ToolbarView();
        DelegatingHolder bar = new DelegatingHolder(4, new g.z_2(new g.ToolbarWrapper(toolbar), callback()));
        // While the overflow is not showing, e(root) calls onPreparePanel and, because the proxy
        // answers true, then onMenuOpened.
        bar.e(root);
        toolbar.overflowShowing = true;
        // Once the overflow is showing, the same call closes the panel instead.
        bar.e(root);
        // The first two entries come from the presenter, the next two from the window holder, and
        // the last three from the toolbar holder, in call order.
        assertEquals(List.of("closed true", "opened", "onPanelClosed 108", "onMenuOpened 108", "onPreparePanel 0", "onMenuOpened 108", "onPanelClosed 108"), heard);
    }

    @Test
    public void hoverStepRunsAfterTheDelayUnlessCancelled() {
        m.f_2 popup = new m.f_2();
        List<l_2> closed = new ArrayList<>();
        l_2 first = new l_2(context), second = new l_2(context) { public void c(boolean all) { closed.add(this); } };
        popup.h.add(new m.e_2(first));
        popup.h.add(new m.e_2(second));
        // With 9 the holder drives popup, whose h list holds one entry per menu. Only second
        // overrides c, so closed shows which menus were closed.
        DelegatingHolder hover = new DelegatingHolder(9, popup);
        hover.b(first, new m.n_2(1));
        // g cancels the step that b scheduled, so even after 300 ms nothing is closed.
        hover.g(first, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(closed.isEmpty());
        hover.b(first, new m.n_2(1));
        // 150 ms is still too early for the step to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(closed.isEmpty());
        // After 210 ms in total, the step closes the menu listed after first. This places the
        // delay after 150 ms and no later than 210 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(List.of(second), closed);
    }

    @Test
    public void serialExecutorFiltersAFileOnTheCallersLooper() throws Exception {
        // getInstance always returns the same holder, and its payload is a pool that runs at most
        // one thread, so submitted files are filtered one at a time.
        DelegatingHolder serial = DelegatingHolder.getInstance();
        assertSame(serial, DelegatingHolder.getInstance());
        assertEquals(1, ((ThreadPoolExecutor) serial.payload).getMaximumPoolSize());
        File png = folder.newFile("a.png");
        // The test image is 5 wide and 2 high.
        ImageIO.write(new BufferedImage(5, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        List<Object> results = new ArrayList<>();
        d.a_2 callback = new d.a_2() {
            public void onFiltered(Bitmap result) { results.add(result.getWidth() + " " + Thread.currentThread().getName()); }
            public void onFailed(Exception error) { results.add(error); }
        };
        // The filter swaps width and height, so a 5 by 2 input gives a bitmap whose width is 2.
        serial.submitFileTask(png.getPath(), "flip", callback, (name, image) -> Bitmap.createBitmap(image.getHeight(), image.getWidth(), image.getConfig()));
        // The task runs on the pool thread and posts its result to the main looper. The loop waits
        // up to 200 rounds of 10 ms and idles the looper each round so the result can be
        // delivered.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The callback ran on the test's own thread, which is the thread of the looper it was
        // posted to.
        assertEquals(List.of("2 " + Thread.currentThread().getName()), results);
        // A missing file throws straight out of submitFileTask, so the null filter is never used.
        assertThrows(FileNotFoundException.class, () -> serial.submitFileTask("/missing.png", "flip", callback, null));
    }

    @Test
    public void smallCallbacksWorkOnTheirPayloads() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256"), expected = MessageDigest.getInstance("SHA-256");
        // With 20, c feeds the bytes and then the long's eight bytes, high byte first, into the
        // digest: {7} and 0x0102030405060708 give the same digest as {7, 1, 2, 3, 4, 5, 6, 7, 8}.
        new DelegatingHolder(20).c(new byte[] {7}, 0x0102030405060708L, digest);
        expected.update(new byte[] {7, 1, 2, 3, 4, 5, 6, 7, 8});
        assertArrayEquals(expected.digest(), digest.digest());
        // A null Long fails with NullPointerException, as it does when the long is unboxed.
        assertThrows(NullPointerException.class, () -> new DelegatingHolder(20).c(new byte[0], null, digest));

        DelegatingHolder sizes = new DelegatingHolder(0, (app.image.codec.SizeEstimator) value -> ((String) value).length());
        // measure applies the estimator to the value that the reference holds, so "abc" measures
        // 3.
        assertEquals(3, sizes.measure(new j2.d_2(CloseableReference.create("abc", v -> {}, CloseableReference.DEFAULT_LEAK_HANDLER))));

        Object uriLoader = new Object();
        assertTrue(new DelegatingHolder(15).l(null) instanceof i0.c_2);
        // With 16 and Resources, the result of l wraps the loader it is given as its uriLoader.
        assertSame(uriLoader, ((i0.b_2) new DelegatingHolder(16, context.getResources()).l((model, data) -> uriLoader)).uriLoader);
        DelegatingHolder resolver = new DelegatingHolder(2, context.getContentResolver());
        // With 2, the result of l points back at the holder itself as its factory.
        assertSame(resolver, ((i0.C_2) resolver.l(null)).factory);
        assertEquals(Uri.parse("content://x/1"), ((c0.a_2) resolver.m(Uri.parse("content://x/1"))).uri);

        DelegatingHolder danmaku = new DelegatingHolder(0, null);
        ByteArrayInputStream stream = new ByteArrayInputStream(new byte[1]);
        // n stores the stream it is given unchanged as the data source.
        danmaku.n(stream);
        assertSame(stream, danmaku.getDataSource().data());
        danmaku.r(folder.newFile().getPath());
        // An empty file opens, and its stream is at end of data at once.
        assertEquals(-1, danmaku.getDataSource().data().read());
        danmaku.r("/missing/file");
        // A path that cannot be opened leaves the data source null rather than throwing.
        assertNull(danmaku.getDataSource().data());

        Y1.a_2 registry = new Y1.a_2();
        u1.a_2 observer = new u1.a_2() {};
        // true adds the observer to registry.d and false removes it again.
        new DelegatingHolder(0, registry).updateObserver(observer, true);
        assertTrue(registry.d.contains(observer));
        new DelegatingHolder(0, registry).updateObserver(observer, false);
        assertTrue(registry.d.isEmpty());

        new DelegatingHolder(0, new u1.c_2()).onLeaked(new references.SharedReference<>("v", v -> {}), new Throwable("here"));
        // The leak report is logged under the "Fresco" tag and names the class of the leaked
        // value.
        assertTrue(ShadowLog.getLogsForTag("Fresco").get(0).msg.contains("(type = java.lang.String)"));

        // With 99 and no object, the holder creates its own L.g_2 payload, which gets
        // continuations to run and a field e.
        DelegatingHolder task = new DelegatingHolder(99);
        ((L.g_2) task.payload).continuations.add(() -> heard.add("done"));
        Exception failure = new Exception("x");
        // setError stores the exception in e and runs the queued continuations.
        task.setError(failure);
        assertSame(failure, ((L.g_2) task.payload).e);
        assertEquals(List.of("done"), heard);
        // The error can be set only once; a second call throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> task.setError(failure));
        // The first argument goes in the lowest four bits and the eighth in the highest, so 1 to 8
        // packs to 0x87654321.
        assertEquals(0x87654321, DelegatingHolder.packNibbles(1, 2, 3, 4, 5, 6, 7, 8));
    }

    @Test
    public void decodesAnimatedGifs() throws Exception {
        byte[] gif = app.download.AnimatedGifTest.twoFrameGif();
        q2.d_2 source = new q2.d_2(CloseableReference.of(new s2.q_2(gif)));
        DelegatingHolder holder = new DelegatingHolder(0, new AnimatedFactoryV2Impl(null));
        // The result holds a GifImage with both frames, and frame 1 lasts 200.
        q2.b_2 decoded = holder.o(source, gif.length, null, new k2.b_2());
        assertEquals(2, ((GifImage) decoded.image).getFrameCount());
        assertEquals(200, ((GifImage) decoded.image).getDuration(1));
        // Both plain text and bytes that start with a GIF header but hold no image are rejected
        // with IllegalArgumentException.
        for (byte[] junk : new byte[][] {"plain text".getBytes(), "GIF89a junk that is no image".getBytes()}) {
            q2.d_2 bad = new q2.d_2(CloseableReference.of(new s2.q_2(junk)));
            assertThrows(IllegalArgumentException.class, () -> holder.o(bad, junk.length, null, new k2.b_2()));
        }
    }

    /**
     * Builds a systematic codeword: the data followed by ecc check symbols. Coefficients are added
     * by XOR and multiplied through field.b.
     */
    static int[] encode(W0.a_2 field, int[] data, int ecc) {
        int[] generator = {1};
        // Each round multiplies the generator by one more degree-one factor, whose constant is the
        // entry of field.a at i + field.g. After ecc rounds the generator has ecc + 1
        // coefficients.
        for (int i = 0; i < ecc; i++) {
            int[] next = new int[generator.length + 1];
            for (int j = 0; j < generator.length; j++) {
                next[j] ^= generator[j];
                next[j + 1] ^= field.b(generator[j], field.a[i + field.g]);
            }
            generator = next;
        }
        int[] codeword = Arrays.copyOf(data, data.length + ecc);
        // This is long division by the generator. Each data position's current value is XORed,
        // scaled by each generator coefficient, into the ecc positions after it, so the remainder
        // ends up in the last ecc slots. A zero coefficient stops the inner loop early.
        for (int i = 0; i < data.length; i++) {
            int coefficient = codeword[i];
            for (int j = 1; j <= ecc && coefficient != 0; j++) codeword[i + j] ^= field.b(generator[j], coefficient);
        }
        // The division has also rewritten data positions after i, so the original data is copied
        // back, leaving only the check symbols from the remainder.
        System.arraycopy(data, 0, codeword, 0, data.length);
        return codeword;
    }

    @Test
    public void reedSolomonCorrectsUpToHalfTheCheckSymbols() throws Exception {
        W0.a_2 field = new W0.a_2(0x011D, 256, 0);
        // 12 data symbols plus 8 check symbols give a 20-symbol codeword.
        int[] codeword = encode(field, new int[] {32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17}, 8);
        int[] received = codeword.clone();
        // Four symbols are corrupted, at positions 0, 5, 13 and 19, covering both data and check
        // symbols. Four is 8/2, the most that 8 check symbols can correct.
        received[0] ^= 0x55;
        received[5] = 0;
        received[13] ^= 1;
        received[19] ^= 0xFF;
        // correctErrors repairs the array in place.
        new DelegatingHolder(0, field).correctErrors(received, 8);
        assertArrayEquals(codeword, received);
        // received now equals codeword again, so XORing the nonzero values 0x3C to 0x41 into
        // positions 0, 3, 6, 9, 12 and 15 makes exactly six errors, more than can be corrected.
        for (int i = 0; i < 6; i++) received[i * 3] ^= 0x3C + i;
        assertThrows(W0.b_2.class, () -> new DelegatingHolder(0, field).correctErrors(received, 8));
    }

    @Test
    public void transcodeHandsTheOutputOnOrReportsTheFailure() {
        List<Object> consumed = new ArrayList<>();
        com.facebook.imagepipeline.producers.c_2 consumer = new com.facebook.imagepipeline.producers.c_2() {
            // Records the flags, the length of the output bytes and result.b for each result the
            // consumer is handed.
            public void g(int flags, q2.d_2 result) { consumed.add(flags + " " + ((s2.q_2) result.a.get()).bytes.length + " " + result.b); }
            public void e(Exception error) { consumed.add(error.getMessage()); }
        };
        ProducerListener listener = new ProducerListener() {
            public void c(com.facebook.imagepipeline.producers.T_2 c, String p) { heard.add("start " + p); }
            public void i(com.facebook.imagepipeline.producers.T_2 c, String p, P.i_2 extra) { heard.add("ok " + extra.get("Transcoder id")); }
            public void k(com.facebook.imagepipeline.producers.T_2 c, String p, Exception e, P.i_2 extra) { heard.add("failed"); }
        };
        // The status sits in an array so the transcoder lambda can read a value the test changes
        // between calls.
        int[] status = {3};
        v2.a_2 transcoder = new v2.a_2() {
            // The transcoder always writes the same three bytes and reports whatever status the
            // array holds.
            public X1.c_2 c(q2.d_2 in, s2.r_2 out, k2.e_2 resize, k2.d_2 rotation) { out.write(new byte[] {1, 2, 3}, 0, 3); return new X1.c_2(status[0]); }
            public String a() { return "test"; }
        };
        V_2 job = new V_2(consumer, true, (format, resizing) -> transcoder, new com.facebook.imagepipeline.producers.e_2(new t2.c_2(), listener));
        DelegatingHolder holder = new DelegatingHolder(0, job);
        // With status 3 the consumer is handed flags 17, the three written bytes and JPEG. The
        // listener sees a start and then a success that carries the id "test" from a().
        holder.h(new q2.d_2(CloseableReference.of(new s2.q_2(new byte[] {(byte) 0xFF, (byte) 0xD8, 0}))), 1);
        status[0] = 2;
        // With status 2 the consumer gets the error message instead, and the listener records a
        // failure.
        holder.h(new q2.d_2(CloseableReference.of(new s2.q_2(new byte[1]))), 1);
        assertEquals(List.of("17 3 JPEG", "Error while transcoding the image"), consumed);
        assertEquals(List.of("start ResizeAndRotateProducer", "ok test", "start ResizeAndRotateProducer", "failed"), heard);
    }

    @Test
    public void pickerItemOpensEditorPreviewOrReturns() {
        // The picker starts in single-select mode with a "1:1" value for IMAGE_CROP.
        Intent launch = new Intent(context, PickerActivity.class).putExtra("single_select", true).putExtra("IMAGE_CROP", "1:1");
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, launch).setup().get();
        q1.b_2 photo = new q1.b_2("/sdcard/a.jpg", ".jpg", 1, 42L), gif = new q1.b_2("/sdcard/b.gif", ".gif", 1, 43L);
        picker.M.a.add(photo);
        DelegatingHolder click = new DelegatingHolder(0, picker);
        // The photo is in picker.M.a, so clicking it starts IMGEditActivity with its file URI and
        // with 0, its position in that list.
        click.openEditOrPreview(photo);
        Intent editor = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(io.dcloud.feature.gallery.imageedit.IMGEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.parse("file:///sdcard/a.jpg"), editor.getParcelableExtra("IMAGE_URI"));
        assertEquals(0, editor.getIntExtra("IMAGE_INDEX", -1));
        // A GIF is not sent to the editor: the picker finishes at once and returns the GIF as
        // select_result.
        click.openEditOrPreview(gif);
        assertTrue(picker.isFinishing());
        assertEquals(List.of(gif), shadowOf(picker).getResultIntent().getSerializableExtra("select_result"));

        // Once R is cleared, the same photo opens PreviewActivity instead, with select_mode 101
        // and its index in original_preview_index.
        picker.R = null;
        click.openEditOrPreview(photo);
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(com.dmcbig.mediapicker.PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(101, preview.getIntExtra("select_mode", 0));
        assertEquals(List.of(0), preview.getIntegerArrayListExtra("original_preview_index"));
        // With P false, clicking the GIF returns the picker's selected list rather than the
        // clicked item.
        picker.P = false;
        picker.selected.add(photo);
        click.openEditOrPreview(gif);
        assertEquals(List.of(photo), shadowOf(picker).getResultIntent().getSerializableExtra("select_result"));
    }
}
