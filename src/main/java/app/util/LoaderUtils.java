/*
 * Static helpers grouped in one class. The main parts are a parser that turns path strings into
 * PathNode arrays, which can then be copied or compared by structure, and a process-wide
 * LibraryLoader that is set once through init and used by loadLibrary. Reads and writes of that
 * loader are guarded by the class lock. Other helpers clear a themed resource cache through
 * reflection, with each class or field lookup attempted only once, check image sizes and write DOS
 * or POSIX attributes taken from a byte array onto a file.
 */
package app.util;

import android.app.Activity;
import android.util.LongSparseArray;

import io.dcloud.common.DHInterface.IActivityHandler;
import io.dcloud.common.DHInterface.IReflectAble;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import bits.BitUtils;

import common.SizeLimit;

import files.BaseNameFilter;
import files.FileUtils;

import helpers.MiscUtils;

import image.SharedReference;

import path.PathNode;

public abstract class LoaderUtils implements IReflectAble {
    public static LibraryLoader loader = null;
    public static String libraryPath = "";
    /**
     * Adds permission to the caller's set in place when BitUtils reports bit N of b as set;
     * otherwise the set is left unchanged.
     */
    public static void addPermission(byte b, int N, HashSet<PosixFilePermission> permissions, PosixFilePermission permission) {
        if (BitUtils.isBitSet(b, N)) {
            permissions.add(permission);
        }
    }
    /**
     * Only command letters and value counts are compared, not the numbers, so "M1 2" and "M5 6"
     * match; a null on either side gives false.
     */
    public static boolean sameSegments(PathNode[] one, PathNode[] two) {
        if (one == null || two == null) {
            return false;
        }
        if (one.length != two.length) {
            return false;
        }
        for (int i = 0; i < one.length; i++) {
            if (one[i].command != two[i].command) {
                return false;
            }
            if (one[i].values.length != two[i].values.length) {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns a new array of exactly minLength, copying the first min(minLength, input.length)
     * values and zero-filling the rest, e.g. {1,2,3} with 5 gives {1,2,3,0,0} and with 2 gives
     * {1,2}; a negative minLength throws IllegalArgumentException.
     */
    public static float[] copyFloats(float[] input, int minLength) {
        if (minLength < 0) {
            throw new IllegalArgumentException();
        } else {
            int length = input.length;
            if (length < 0) {
                throw new ArrayIndexOutOfBoundsException();
            } else {
                int min = Math.min(minLength, length);
                float[] copy = new float[minLength];
                System.arraycopy(input, 0, copy, 0, min);
                return copy;
            }
        }
    }
    /**
     * Each segment runs from one command letter up to the next, and its first character becomes
     * the command. For example, "M1,2L3 4z" gives M[1,2], L[3,4] and z[]. Null input returns null,
     * and an empty string returns an empty array.
     */
    public static PathNode[] parsePath(String input) {
        if (input == null) {
            return null;
        }
        ArrayList<PathNode> segments = new ArrayList<>();
        int previous = 0;
        int index = 1;
        // index starts at 1 so the scan skips the segment's own command letter at previous.
        while (index < input.length()) {
            index = getIndexOnlyAlphabet(input, index);
            String pathData = input.substring(previous, index).trim();
            if (pathData.length() > 0) {
                float[] floatPoints = getFloats(pathData);
                char command = pathData.charAt(0);
                PathNode segment = new PathNode();
                segment.command = command;
                segment.values = floatPoints;
                segments.add(segment);
            }
            previous = index;
            index++;
        }
        // The loop exits without consuming a command letter that is the last character, such as
        // the trailing z above, so it is added here with no values. When the string ends in
        // numbers, previous equals the length and nothing is added.
        if (index - previous == 1 && previous < input.length()) {
            char command = input.charAt(previous);
            float[] floatPoints = new float[0];
            PathNode segment = new PathNode();
            segment.command = command;
            segment.values = floatPoints;
            segments.add(segment);
        }
        PathNode[] segmentArray = new PathNode[segments.size()];
        return segments.toArray(segmentArray);
    }
    // Returns the index of the next command letter; 'e' and 'E' belong to exponents.
    private static int getIndexOnlyAlphabet(String input, int index) {
        while (true) {
            if (index < input.length()) {
                char currentChar = input.charAt(index);
                if (((currentChar >= 'A' && currentChar <= 'Z') || (currentChar >= 'a' && currentChar <= 'z'))
                    && currentChar != 'e'
                    && currentChar != 'E') {
                    return index;
                }
                index++;
            } else {
                // With no command letter left the string length is returned, which ends the
                // caller's loop and makes the remainder the last segment.
                return index;
            }
        }
    }
    private static float[] getFloats(String input) {
        float[] floatPoints;
        // Close commands carry no numbers, so any text after z or Z is ignored.
        if (input.charAt(0) == 'z' || input.charAt(0) == 'Z') {
            floatPoints = new float[0];
        } else {
            try {
                // Each number needs at least one character, so input.length slots always suffice;
                // the array is trimmed to count at the end.
                float[] tmp = new float[input.length()];
                int count = 0;
                boolean hadDot = false;
                boolean lastWasExponent = false;
                int start = 1;
                while (start < input.length()) {
                    boolean shouldReset = false;
                    // Set when a '-' or a second '.' ends the number; the next number starts at that char.
                    boolean skipComma = false;
                    int endIndex;

                    // A number ends at a space, a comma, a second dot, or a minus that is not its
                    // first character and does not follow e or E. For example, "l-1.5.5-2e-3"
                    // gives -1.5, 0.5 and -0.002.
                    for (endIndex = start; endIndex < input.length(); endIndex++) {
                        char currentChar = input.charAt(endIndex);
                        if (currentChar != ' ') {

                            if (currentChar != 'e' && currentChar != 'E') {
                                if (currentChar != '-') {
                                    if (currentChar != '.') {
                                        if (currentChar == ',') {
                                            shouldReset = true;
                                        }
                                    }
                                    else {
                                        if (!hadDot) {
                                            hadDot = true;
                                        }
                                        else {
                                            shouldReset = true;
                                            skipComma = true;
                                        }
                                    }
                                }
                                else {
                                    // A minus right after an exponent letter belongs to the
                                    // exponent, as in 2e-3, so it does not end the number.
                                    if (endIndex != start && !lastWasExponent) {
                                        shouldReset = true;
                                        skipComma = true;
                                    }
                                }
                                lastWasExponent = false;
                            }
                            else {
                                lastWasExponent = true;
                            }

                        } else {
                            lastWasExponent = false;
                            shouldReset = true;
                        }
                        if (shouldReset) {
                            break;
                        }
                    }
                    // An empty range between adjacent separators, such as ", " or a double space,
                    // produces no value.
                    if (start < endIndex) {
                        tmp[count++] = Float.parseFloat(input.substring(start, endIndex));
                    }
                    start = skipComma ? endIndex : endIndex + 1;
                    // Dot and exponent tracking restart for each number, so a dot in one number
                    // never counts against the next.
                    hadDot = false;
                    lastWasExponent = false;
                }
                floatPoints = copyFloats(tmp, count);
            } catch (NumberFormatException err) {
                // A malformed number is rethrown as a RuntimeException that carries the whole
                // segment text, with the NumberFormatException as its cause.
                throw new RuntimeException(MiscUtils.concatBuilder3("error in parsing \"", input, "\""), err);
            }
        }
        return floatPoints;
    }
    /**
     * New nodes and new value arrays are made, so edits to the copy never reach the input; null
     * returns null, and a null element or null values throws NullPointerException.
     */
    public static PathNode[] deepCopyPath(PathNode[] input) {
        if (input == null) {
            return null;
        }
        PathNode[] output = new PathNode[input.length];

        for (int i = 0; i < input.length; i++) {
            PathNode node = input[i];
            PathNode copy = new PathNode();
            copy.command = node.command;
            copy.values = copyFloats(node.values, node.values.length);

            output[i] = copy;
        }

        return output;
    }
    /**
     * The hidden class and its field are each looked up only once; the resolved flags record that
     * a lookup was tried, so a failed lookup leaves null and every later call returns early. The
     * object's mUnthemedEntries array is cleared only when it can be read and is not null.
     */
    public static void clearThemedCache(Object object) {
        if (!themedClassResolved) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException ignored) {}
            themedClassResolved = true;
        }
        Class clazz = themedResourceCacheClass;
        if (clazz == null) {
            return;
        }
        if (!unthemedFieldResolved) {
            try {
                unthemedEntriesField = clazz.getDeclaredField("mUnthemedEntries");
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {}
            unthemedFieldResolved = true;
        }
        Field field = unthemedEntriesField;
        if (field == null) {
            return;
        }
        LongSparseArray cache = null;
        try {
            cache = (LongSparseArray) field.get(object);
        } catch (IllegalAccessException ignored) {}
        if (cache != null) {
            cache.clear();
        }
    }
    /**
     * Cached reflection results for clearThemedCache; once its flag is true, a null class or field
     * means the lookup failed.
     */
    public static Class themedResourceCacheClass;
    public static boolean themedClassResolved;
    public static Field unthemedEntriesField;
    public static boolean unthemedFieldResolved;
    public static Field cachedField;
    public static boolean cacheFieldResolved;
    public static Field mappingField;
    public static boolean mappingResolved;
    /**
     * The base name is the text before the last dot, or the whole name when there is none; for
     * example, "clip.part1.mp4" gives "clip.part1". The file needs a parent path, or getParentFile
     * returns null and this throws.
     */
    public static File[] listSiblingFiles(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf(".");
        String base = dot != -1 ? name.substring(0, dot) : name;

        File[] siblings = file.getParentFile().listFiles(new BaseNameFilter(base));
        // listFiles returns null when the parent is not a readable directory, which is reported
        // here as an empty array.
        if (siblings == null) {
            return new File[0];
        }

        // Sorted by File's natural path-name order, so callers get a stable sequence.
        Arrays.sort(siblings);
        return siblings;
    }
    /**
     * Returns null when the activity does not implement IActivityHandler, including when it is
     * null.
     */
    public static IActivityHandler asActivityHandler(Activity activity) {
        if (activity instanceof IActivityHandler) {
            return (IActivityHandler) activity;
        }
        return null;
    }
    /**
     * The loader can be set only once per process; a second call throws IllegalStateException even
     * when it passes the same delegate, although passing null leaves the class uninitialized.
     */
    public static synchronized void init(LibraryLoader delegate) {
        if (loader != null) {
            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
        }
        loader = delegate;
    }
    /**
     * The check and the set both run under the same class lock, which is re-entrant, so two racing
     * callers cannot both call init; later delegates are silently ignored.
     */
    public static synchronized void initIfNeeded(LibraryLoader delegate) {
        if (!isInitialized()) {
            init(delegate);
        }
    }
    /**
     * Each side is scaled by about 4/3 and truncated, and the result is true only when both scaled
     * sides reach the limit, which is 2048 each without maxContent. For example, 1536 scales to
     * 2048 and passes, while 1535 scales to 2046 and fails.
     */
    public static boolean isLargeEnough(int w, int h, SizeLimit maxContent) {
        if (maxContent == null ? (int) (w * 1.3333334f) < 2048 || (int) (h * 1.3333334f) < 2048 : (int) (w * 1.3333334f) < maxContent.width || (int) (h * 1.3333334f) < maxContent.height) {
            return false;
        }
        return true;
    }
    /**
     * For rotation 90 or 270, width and height are swapped so the check uses the displayed
     * orientation; stored 3000x1000 rotated 90 is tested as 1000 wide and 3000 high.
     * ensureMetadata runs before each field read, and a null resource gives false.
     */
    public static boolean isImageLargeEnough(SharedReference resource, SizeLimit maxContent) {
        if (resource == null) {
            return false;
        }
        resource.ensureMetadata();
        int rotation = resource.rotation;
        if (rotation != 90 && rotation != 270) {
            resource.ensureMetadata();
            int intrinsicWidth = resource.width;
            resource.ensureMetadata();
            return isLargeEnough(intrinsicWidth, resource.height, maxContent);
        }
        resource.ensureMetadata();
        int displayedWidth = resource.height;
        resource.ensureMetadata();
        return isLargeEnough(displayedWidth, resource.width, maxContent);
    }
    public static synchronized boolean isInitialized() {
        return loader != null;
    }
    /**
     * The delegate is read under the class lock but called outside it, so a slow load does not
     * block init or isInitialized. If init was never called, IllegalStateException is thrown.
     */
    public static boolean loadLibrary(String library) {
        LibraryLoader toUse;
        synchronized (LoaderUtils.class) {
            toUse = loader;
            if (toUse == null) {
                throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }
        return toUse.loadLibrary(library);
    }
    /**
     * Null or empty attributes do nothing, and neither does an os.name matching none of the
     * checks. IOException is swallowed, so failures stay silent.
     */
    public static void applyPermissions(Path destinationPath, byte[] attributes) {
        if (attributes == null || attributes.length == 0) {
            return;
        }
        try {
            if (System.getProperty("os.name").toLowerCase().contains("win")) {
                // On Windows only attributes[0] is used, with bits 0, 1, 2 and 5 mapping to
                // read-only, hidden, system and archive; a zero byte leaves the file untouched.
                if (attributes[0] != 0) {
                    DosFileAttributeView attrs = Files.getFileAttributeView(destinationPath, DosFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
                    // The DOS view is null on file systems that do not support it, and then
                    // nothing is set.
                    if (attrs != null) {
                        attrs.setReadOnly(BitUtils.isBitSet(attributes[0], 0));
                        attrs.setHidden(BitUtils.isBitSet(attributes[0], 1));
                        attrs.setSystem(BitUtils.isBitSet(attributes[0], 2));
                        attrs.setArchive(BitUtils.isBitSet(attributes[0], 5));
                    }
                }
            }
            else if (System.getProperty("os.name").toLowerCase().contains("mac") || System.getProperty("os.name").toLowerCase().contains("nux")) {
                // This branch reads attributes[2] and attributes[3], so the array needs at least
                // four bytes here. For example, attributes[3] = 0x01 and attributes[2] = 0xA4
                // (bits 7, 5 and 2) produce rw-r--r--.
                if (attributes[2] != 0 || attributes[3] != 0) {
                    HashSet<PosixFilePermission> posixAttrs = new HashSet<>();
                    addPermission(attributes[3], 0, posixAttrs, PosixFilePermission.OWNER_READ);
                    addPermission(attributes[2], 7, posixAttrs, PosixFilePermission.OWNER_WRITE);
                    addPermission(attributes[2], 6, posixAttrs, PosixFilePermission.OWNER_EXECUTE);
                    addPermission(attributes[2], 5, posixAttrs, PosixFilePermission.GROUP_READ);
                    addPermission(attributes[2], 4, posixAttrs, PosixFilePermission.GROUP_WRITE);
                    addPermission(attributes[2], 3, posixAttrs, PosixFilePermission.GROUP_EXECUTE);
                    addPermission(attributes[2], 2, posixAttrs, PosixFilePermission.OTHERS_READ);
                    addPermission(attributes[2], 1, posixAttrs, PosixFilePermission.OTHERS_WRITE);
                    addPermission(attributes[2], 0, posixAttrs, PosixFilePermission.OTHERS_EXECUTE);
                    FileUtils.setPosixPermissions(destinationPath, posixAttrs);
                }
            }
        }
        catch (IOException ignored) {
        }
    }
}
