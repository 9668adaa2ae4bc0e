/*
 * Holds three decoders as plain objects and decodes any other image through BitmapFactory into a
 * still-bitmap result. decodeGeneric reads the shared byte array and decodes it in the requested
 * bitmap config. It wraps the bitmap in a reference whose releaser recycles it, reads the encoded
 * image's rotation metadata, and returns the result built from these.
 */
package decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import image.CloseableResult;
import image.CloseableStaticBitmap;
import image.SharedReference;
import options.DecodeOptions;
import references.CloseableReference;

/**
 * The decoders an image decoder hands formats to: the platform decoder, and optional JPEG and
 * animated decoders; anything else is decoded through BitmapFactory.
 */
public final class PipelineHolder {
    public Object platformDecoder;
    public Object jpegDecoder;
    public Object animatedDecoder;

    public PipelineHolder(Object platformDecoder, Object jpegDecoder, Object animatedDecoder) {
        this.platformDecoder = platformDecoder;
        this.jpegDecoder = jpegDecoder;
        this.animatedDecoder = animatedDecoder;
    }

    public CloseableResult decodeGeneric(SharedReference encoded, DecodeOptions decodeOptions) {
        byte[] bytes = (byte[]) encoded.reference.get();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeOptions.bitmapConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            // A null bitmap from BitmapFactory means the bytes could not be decoded; the exception
            // carries the encoded reference with it.
            throw new decoder.DecodeException("undecodable image", encoded);
        }
        CloseableReference ref = CloseableReference.create(bitmap, value -> ((Bitmap) value).recycle(), CloseableReference.DEFAULT_LEAK_HANDLER);
        // Fills in rotation and orientation, which are read just below, if they have not been
        // parsed yet.
        encoded.ensureMetadata();
        try {
            return new CloseableStaticBitmap(ref, null, encoded.rotation, encoded.orientation);
        } finally {
            // The result clones the reference in its constructor, so this releases only this
            // method's own hold and leaves the result with its clone.
            ref.close();
        }
    }
}
