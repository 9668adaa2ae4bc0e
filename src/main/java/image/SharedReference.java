package image;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import format.ImageFormat;
import format.ImageKind;
import references.CloseableReference;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * An encoded image: a reference to its bytes (a byte[]), and its format, size and rotation, parsed
 * from those bytes the first time they are asked for. -1 means unknown.
 */
public final class SharedReference {
    public final CloseableReference reference;
    public int width = -1;
    public int height = -1;
    /** Clockwise rotation in degrees, from the EXIF orientation. */
    public int rotation;
    /** The EXIF orientation value, ExifInterface.ORIENTATION_UNDEFINED when there is none. */
    public int orientation;
    public ImageKind format = ImageKind.UNKNOWN;
    public boolean parsed;

    public SharedReference(CloseableReference reference) {
        this.reference = reference;
    }

    /**
     * False for null or a closed reference.
     */
    public static boolean isValid(SharedReference encoded) {
        return encoded != null && CloseableReference.isValid(encoded.reference);
    }

    /** A new holder sharing the bytes, with the metadata read so far; null when closed. */
    public static SharedReference acquire(SharedReference encoded) {
        // Cloning first means a closed source gives null before any field is read.
        CloseableReference clone = CloseableReference.cloneOrNull(encoded.reference);
        if (clone == null) {
            return null;
        }
        SharedReference copy = new SharedReference(clone);
        // Same lock as ensureMetadata, so a parse in progress is copied whole or not at all.
        synchronized (encoded) {
            // Copying parsed stops the copy from parsing the same bytes again.
            copy.parsed = encoded.parsed;
            copy.format = encoded.format;
            copy.width = encoded.width;
            copy.height = encoded.height;
            copy.rotation = encoded.rotation;
            copy.orientation = encoded.orientation;
        }
        return copy;
    }

    public void close() {
        CloseableReference.closeQuietly(reference);
    }

    /**
     * Reads the bounds and EXIF orientation of the encoded bytes, once.
     */
    public synchronized void ensureMetadata() {
        if (parsed) {
            return;
        }
        // Set before parsing, so a parse that throws below is not retried on later calls.
        parsed = true;
        byte[] bytes = (byte[]) reference.get();
        format = ImageFormat.detect(bytes);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size; no pixels are allocated.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // When the bounds cannot be read, outWidth and outHeight are not positive, and both are
        // stored as -1.
        width = options.outWidth > 0 ? options.outWidth : -1;
        height = options.outHeight > 0 ? options.outHeight : -1;
        try {
            // Missing or unreadable EXIF leaves ORIENTATION_UNDEFINED.
            orientation = new ExifInterface(new ByteArrayInputStream(bytes)).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            orientation = ExifInterface.ORIENTATION_UNDEFINED;
        }
        // Mirrored orientations take the rotation of their pair: TRANSPOSE 90, FLIP_VERTICAL 180,
        // TRANSVERSE 270; FLIP_HORIZONTAL, NORMAL and UNDEFINED give 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                rotation = 270;
                break;
            default:
                rotation = 0;
        }
    }
}
