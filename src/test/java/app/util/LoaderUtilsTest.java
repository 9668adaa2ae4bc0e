/*
 * Exercises static helpers in LoaderUtils under Robolectric: a library loader that is set once,
 * parsing and copying of path data in M/L/z command syntax, listing of sibling files, setting file
 * permissions from a byte array, a size check on encoded images that honours EXIF rotation, and
 * casting an Activity to a handler interface. The loader test clears the static LoaderUtils.loader
 * first, because that field keeps its value between tests in the same JVM.
 */
package app.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.media.ExifInterface;
import common.SizeLimit;
import image.SharedReference;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import path.PathNode;
import references.CloseableReference;

@RunWith(RobolectricTestRunner.class)
public class LoaderUtilsTest {
    /**
     * Each test gets a fresh directory for its image and sibling files, deleted afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loaderIsSetOnceAndUsedForLoads() {
        // Resets the static loader so the test starts uninitialized whatever ran before it.
        LoaderUtils.loader = null;
        assertFalse(LoaderUtils.isInitialized());
        assertThrows(IllegalStateException.class, () -> LoaderUtils.loadLibrary("gif"));
        List<String> loaded = new ArrayList<>();
        // Only the first initIfNeeded installs a loader and the second lambda is ignored.
        // loadLibrary therefore reaches the list-adding lambda and returns its true.
        LoaderUtils.initIfNeeded(name -> loaded.add(name));
        LoaderUtils.initIfNeeded(name -> false);
        assertTrue(LoaderUtils.loadLibrary("gif"));
        assertEquals(List.of("gif"), loaded);
        // init, unlike initIfNeeded, rejects a second initialization.
        assertThrows(IllegalStateException.class, () -> LoaderUtils.init(name -> false));
    }

    @Test
    public void parsesCopiesAndComparesPathData() {
        PathNode[] nodes = LoaderUtils.parsePath("M1,2L3 4");
        assertEquals('M', nodes[0].command);
        assertArrayEquals(new float[] {1, 2}, nodes[0].values, 0f);
        assertArrayEquals(new float[] {3, 4}, nodes[1].values, 0f);
        // Numbers are split without separators: 1e2 is 100, a minus sign starts a new number, and
        // -2.5.5 splits at its second dot into -2.5 and .5. The z command takes no values.
        nodes = LoaderUtils.parsePath("M1e2-1L-1-2.5.5z");
        assertArrayEquals(new float[] {100, -1}, nodes[0].values, 0f);
        assertArrayEquals(new float[] {-1, -2.5f, .5f}, nodes[1].values, 0f);
        assertEquals('z', nodes[2].command);
        assertEquals(0, nodes[2].values.length);
        // deepCopyPath copies the value arrays too, so writing 7 into the copy leaves the
        // original's 100.
        PathNode[] copy = LoaderUtils.deepCopyPath(nodes);
        copy[0].values[0] = 7;
        assertEquals(100, nodes[0].values[0], 0f);
        // sameSegments still matches the copy even though one value differs, but it rejects a path
        // whose segments carry fewer values.
        assertTrue(LoaderUtils.sameSegments(nodes, copy));
        assertFalse(LoaderUtils.sameSegments(nodes, LoaderUtils.parsePath("M1L2z")));
        // copyFloats pads with zeros when the requested length is longer than the source.
        assertArrayEquals(new float[] {1, 0}, LoaderUtils.copyFloats(new float[] {1}, 2), 0f);
        // A dangling exponent fails, and the message quotes the whole input in double quotes.
        RuntimeException e = assertThrows(RuntimeException.class, () -> LoaderUtils.parsePath("M1e"));
        assertTrue(e.getMessage().contains("\"M1e\""));
    }

    @Test
    public void listsSiblingsAndAppliesPermissions() throws Exception {
        // Of a.png, a.jpg and b.png, only the files sharing a's base name come back, in the order
        // a.jpg then a.png.
        File a = folder.newFile("a.png"), b = folder.newFile("a.jpg");
        folder.newFile("b.png");
        assertArrayEquals(new File[] {b, a}, LoaderUtils.listSiblingFiles(a));
        // The mode is carried in the byte array; the assertions pin the POSIX permission string
        // that each array produces.
        LoaderUtils.applyPermissions(a.toPath(), new byte[] {0, 0, (byte) 0xA4, 0x01});
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(a.toPath())));
        LoaderUtils.applyPermissions(a.toPath(), new byte[] {0, 0, (byte) 0xC0, 0x01});
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(a.toPath())));
    }

    @Test
    public void checksEncodedImageSizeWithItsRotation() throws Exception {
        File jpeg = folder.newFile("wide.jpg");
        // A 2000x1600 JPEG is tagged with EXIF orientation 6, which the EXIF standard defines as a
        // 90-degree rotation.
        ImageIO.write(new BufferedImage(2000, 1600, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        SharedReference image = new SharedReference(CloseableReference.create(
                Files.readAllBytes(jpeg.toPath()), value -> {}, CloseableReference.DEFAULT_LEAK_HANDLER));
        // Swapping the limit's two values flips the result, so orientation affects the check. The
        // check also records the EXIF rotation, 90, on the reference.
        assertTrue(LoaderUtils.isImageLargeEnough(image, new SizeLimit(2100, 2600)));
        assertEquals(90, image.rotation);
        assertFalse(LoaderUtils.isImageLargeEnough(image, new SizeLimit(2600, 2100)));
        // With a null limit, 1536 by 1536 passes but 1535 by 1536 fails.
        assertFalse(LoaderUtils.isLargeEnough(1535, 1536, null));
        assertTrue(LoaderUtils.isLargeEnough(1536, 1536, null));
        // A null image counts as not large enough instead of raising an error.
        assertFalse(LoaderUtils.isImageLargeEnough(null, null));
    }

    @Test
    public void activityWithoutHostInterfaceGivesNull() {
        // A plain Activity that does not implement the handler interface gives null, not a cast
        // failure.
        assertNull(LoaderUtils.asActivityHandler(Robolectric.buildActivity(Activity.class).get()));
    }
}
