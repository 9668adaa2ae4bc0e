/*
 * Tests TaggedDelegate, where the int and the target object given to its constructor decide which
 * small behaviour its methods carry out. The tests read through target after each call to check
 * its state. They cover reading a library manifest, a staging map of shared references,
 * bookkeeping of bitmaps, listeners and reusable buffers, reading streams and buffers, copying to
 * files, forwarding menu clicks, building fetchers, finding encoders by class, and choosing a
 * decoder from the parsed image format. The helpers encoded and image build the decode inputs.
 */
package app.image.codec;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import bytes.ByteArrayPool;
import cache.CacheKey;
import com.facebook.soloader.p_2;
import decoder.DecodeException;
import decoding.PipelineHolder;
import encode.ResourceEncoder;
import image.CloseableResult;
import image.CloseableStaticBitmap;
import image.SharedReference;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import javax.imageio.ImageIO;
import memory.MemoryPool;
import options.DecodeOptions;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import references.CloseableReference;
import registry.ConverterEntry;
import reuse.ReusableBuffer;
import stream.SeekableStream;
import toolbar.MenuHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaggedDelegateTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    final Context context = RuntimeEnvironment.getApplication();

    static SharedReference encoded(byte[] bytes) {
        // The release action does nothing, so closing a reference only changes whether it is
        // valid.
        return new SharedReference(CloseableReference.create(bytes, value -> {}, CloseableReference.DEFAULT_LEAK_HANDLER));
    }

    static byte[] image(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO writes a 4 by 3 all-black image in the given format; the decode test checks the
        // 4 and the 3.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    @Test
    public void readsTheLibraryManifest() throws Exception {
        File file = folder.newFile();
        // The file holds a byte 1, an int 1, the name and the dependency as modified-UTF strings,
        // and then one more byte 2.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.writeByte(1);
            out.writeInt(1);
            out.writeUTF("libgif.so");
            out.writeUTF("libc.so");
            out.writeByte(2);
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            p_2[] entries = (p_2[]) TaggedDelegate.readManifest(in).target;
            assertEquals("libgif.so", entries[0].name);
            assertEquals("libc.so", entries[0].dependency);
            // A second call on the same file throws a RuntimeException.
            assertThrows(RuntimeException.class, () -> TaggedDelegate.readManifest(in));
        }
    }

    @Test
    public void stagingMapHandsOutAndDropsEntries() {
        TaggedDelegate staging = new TaggedDelegate(2, new HashMap());
        CacheKey key = new CacheKey("k");
        SharedReference entry = encoded(new byte[] {1});
        ((HashMap) staging.target).put(key, entry);
        // getReference hands out a new wrapper around the same underlying value, so the map keeps
        // its own entry.
        SharedReference copy = staging.getReference(key);
        assertNotSame(entry, copy);
        assertSame(entry.reference.get(), copy.reference.get());
        // replaceEntry closes the mapped reference and removes the key, even though the reference
        // passed in wraps a different array.
        staging.replaceEntry(key, encoded(new byte[] {1}));
        assertFalse(SharedReference.isValid(entry));
        assertNull(staging.getReference(key));
        assertTrue(((HashMap) staging.target).isEmpty());

        SharedReference second = encoded(new byte[] {2});
        ((HashMap) staging.target).put(key, second);
        // A reference that shares the mapped value also empties the map.
        staging.replaceEntry(key, SharedReference.acquire(second));
        assertTrue(((HashMap) staging.target).isEmpty());
        SharedReference closed = encoded(new byte[] {3});
        closed.close();
        // A reference that is already closed is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> staging.replaceEntry(key, closed));
    }

    @Test
    public void tracksBitmapsAndBuffers() {
        TaggedDelegate bitmaps = new TaggedDelegate(24);
        // Asking for 7 gives an 8-byte bitmap, which stays in the target set until recycle both
        // recycles it and removes it.
        Bitmap bitmap = (Bitmap) bitmaps.get(7);
        assertEquals(8, bitmap.getByteCount());
        assertTrue(((Set) bitmaps.target).contains(bitmap));
        bitmaps.recycle(bitmap);
        assertTrue(bitmap.isRecycled());
        assertTrue(((Set) bitmaps.target).isEmpty());

        TaggedDelegate listeners = new TaggedDelegate(0);
        subscription.Subscriber subscriber = new subscription.Subscriber() {};
        ((Set) listeners.target).add(subscriber);
        listeners.removeListener(subscriber);
        assertTrue(((Set) listeners.target).isEmpty());

        TaggedDelegate helpers = new TaggedDelegate(11);
        // Twelve releases leave only ten buffers in the deque, and obtainHelper hands out the one
        // at its head.
        for (int i = 0; i < 12; i++) helpers.releaseHelper(new ReusableBuffer());
        assertEquals(10, ((ArrayDeque) helpers.target).size());
        assertSame(((ArrayDeque) helpers.target).peek(), helpers.obtainHelper());

        MemoryPool memory = new MemoryPool(null, null);
        memory.counter.put(0, bitmap);
        // getCount reports the one entry in the pool's counter.
        assertEquals(1, new TaggedDelegate(4, memory).getCount());
    }

    @Test
    public void readsStreamsAndBuffers() throws Exception {
        TaggedDelegate reader = new TaggedDelegate(6, new ByteArrayInputStream(new byte[] {0x12, 0x34, 0x56, 1, 2, 3, 4}));
        // The two bytes are read high byte first: 0x12 and 0x34 give 0x1234.
        assertEquals(0x1234, reader.readUnsignedShort());
        assertEquals(0x56, reader.readByte());
        // A negative skip moves nothing and returns 0. A skip past the end returns only the 4
        // bytes that were left, after which readByte gives -1.
        assertEquals(0, reader.skip(-1));
        assertEquals(4, reader.skip(10));
        assertEquals(-1, reader.readByte());

        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.position(3);
        // With 7, rewind moves the buffer from position 3 back to 0 and returns the buffer.
        assertEquals(0, ((ByteBuffer) new TaggedDelegate(7, buffer).rewind()).position());

        ByteArrayPool pool = new ByteArrayPool();
        TaggedDelegate writer = new TaggedDelegate(8, pool);
        File out = folder.newFile();
        assertTrue(writer.writeStreamToFile(new ByteArrayInputStream(new byte[] {9, 8}), out, null));
        assertArrayEquals(new byte[] {9, 8}, Files.readAllBytes(out.toPath()));
        // Writing to a directory fails and returns false instead of throwing.
        assertFalse(writer.writeStreamToFile(new ByteArrayInputStream(new byte[1]), folder.getRoot(), null));
        // After both calls, including the failed one, the pool's free list holds exactly one
        // 65536-byte array.
        assertEquals(1, pool.free.size());
        assertEquals(65536, pool.free.get(0).length);

        TaggedDelegate opener = new TaggedDelegate(9, (resource.ResourceLoader) path -> new ByteArrayInputStream(new byte[1]));
        // Only the content URI comes back wrapped as a SeekableStream; a plain path does not.
        assertTrue(opener.openStream("content://media/1") instanceof SeekableStream);
        assertFalse(opener.openStream("/sdcard/a.png") instanceof SeekableStream);
    }

    @Test
    public void forwardsMenusBuildsFetchersAndFindsEncoders() {
        MenuHost host = new MenuHost();
        TaggedDelegate menu = new TaggedDelegate(10, host);
        // With no listener set the click is not handled and gives false; once a listener is set,
        // its answer is returned.
        assertFalse(menu.onMenuItemClick(null, null));
        host.listener = (androidx.appcompat.widget.p0_2) item -> true;
        assertTrue(menu.onMenuItemClick(null, null));

        // The fetcher type follows the int and the target: 13 with assets, 16 with a content
        // resolver, and 1 with a context.
        assertTrue(new TaggedDelegate(13, context.getAssets()).createFetcher(null) instanceof loader.AssetFetcher);
        assertTrue(new TaggedDelegate(16, context.getContentResolver()).createFetcher(null) instanceof loader.NetworkLoaderFactory);
        assertTrue(new TaggedDelegate(1, context).createFetcher(null) instanceof loader.ResourceFetcher);
        fetch.UriFetcher uriFetcher = (fetch.UriFetcher) new TaggedDelegate(16, context.getContentResolver()).createUriFetcher(Uri.parse("content://x/1"));
        assertSame(context.getContentResolver(), uriFetcher.resolver);
        // The asset fetcher keeps the path it was given, even though it comes from a holder built
        // with 10.
        assertEquals("a.png", ((fetch.AssetUriFetcher) menu.createAssetFetcher(context.getAssets(), "a.png")).path);

        ResourceEncoder numbers = new ResourceEncoder() {}, integers = new ResourceEncoder() {};
        TaggedDelegate registry = new TaggedDelegate(25);
        ((ArrayList) registry.target).add(new ConverterEntry(Number.class, numbers));
        ((ArrayList) registry.target).add(new ConverterEntry(Integer.class, integers));
        // The Number entry is added first and Integer is a Number, so it wins over the exact
        // Integer entry. A class with no matching entry gives null.
        assertSame(numbers, registry.findByClass(Integer.class));
        assertNull(registry.findByClass(String.class));
        assertTrue(new TaggedDelegate(23, new fragment.Fragment()).toString().contains("{fragment=fragment.Fragment@"));
    }

    @Test
    public void decodesByTheParsedFormat() throws Exception {
        CloseableResult marker = new CloseableResult() { public void close() {} };
        PipelineHolder decoders = new PipelineHolder(new com.facebook.imagepipeline.platform.b_2(), null, null);
        TaggedDelegate decoder = new TaggedDelegate(12, decoders);
        DecodeOptions options = new DecodeOptions();
        byte[] png = image("png");
        // The PNG header sends these bytes to a decoder that returns a static bitmap, and its
        // extras mark it as not rounded.
        CloseableStaticBitmap still = (CloseableStaticBitmap) decoder.decodeImage(encoded(png), png.length, null, options);
        assertEquals(4, still.getBitmap().getWidth());
        assertEquals(Boolean.FALSE, still.extras.get("is_rounded"));

        byte[] jpeg = image("jpg");
        assertEquals(3, ((CloseableStaticBitmap) decoder.decodeImage(encoded(jpeg), jpeg.length, null, options)).getBitmap().getHeight());
        // Once jpegDecoder is replaced, JPEG input comes back as the marker, which shows the
        // decoder is chosen by format through that field.
        decoders.jpegDecoder = (decoder.ImageDecoder) (e, l, r, o) -> marker;
        assertSame(marker, decoder.decodeImage(encoded(jpeg), jpeg.length, null, options));
        // These four bytes still raise DecodeException without reaching the marker decoder.
        assertThrows(DecodeException.class, () -> decoder.decodeImage(encoded(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0}), 4, null, options));
        // Until animatedDecoder is set, a GIF header fails, and afterwards it reaches that
        // decoder.
        assertThrows(DecodeException.class, () -> decoder.decodeImage(encoded("GIF89a".getBytes()), 6, null, options));
        decoders.animatedDecoder = decoders.jpegDecoder;
        assertSame(marker, decoder.decodeImage(encoded("GIF89a".getBytes()), 6, null, options));
        // Bytes that match no known format fail with a fixed message.
        DecodeException unknown = assertThrows(DecodeException.class, () -> decoder.decodeImage(encoded(new byte[] {1, 2, 3}), 3, null, options));
        assertEquals("unknown image format", unknown.getMessage());
    }
}
