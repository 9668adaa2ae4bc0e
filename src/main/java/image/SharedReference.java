package image;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import references.CloseableReference;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * An encoded image: a reference to its bytes (a byte[]), and its size and rotation, parsed from
 * those bytes the first time they are asked for. -1 means unknown.
 */
public final class SharedReference {
    public final CloseableReference reference;
    public int width = -1;
    public int height = -1;
    /** Clockwise rotation in degrees, from the EXIF orientation. */
    public int rotation;
    /** The EXIF orientation value, ExifInterface.ORIENTATION_UNDEFINED when there is none. */
    public int orientation;
    public boolean parsed;

    public SharedReference(CloseableReference reference) {
        this.reference = reference;
    }

    /**
     * Reads the bounds and EXIF orientation of the encoded bytes, once.
     */
    public synchronized void ensureMetadata() {
        if (parsed) {
            return;
        }
        parsed = true;
        byte[] bytes = (byte[]) reference.get();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        width = options.outWidth > 0 ? options.outWidth : -1;
        height = options.outHeight > 0 ? options.outHeight : -1;
        try {
            orientation = new ExifInterface(new ByteArrayInputStream(bytes)).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            orientation = ExifInterface.ORIENTATION_UNDEFINED;
        }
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
