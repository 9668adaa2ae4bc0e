// Stand-in for the image pipeline's platform decoder: encoded bytes to a bitmap reference.
package com.facebook.imagepipeline.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import image.SharedReference;
import references.CloseableReference;

public class b_2 {
    /** Decodes the first length bytes in config; the reference recycles the bitmap when closed. */
    public CloseableReference a(SharedReference encoded, Bitmap.Config config, int length) {
        byte[] bytes = (byte[]) encoded.reference.get();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, Math.min(length, bytes.length), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("undecodable image");
        }
        return CloseableReference.create(bitmap, value -> ((Bitmap) value).recycle(), CloseableReference.DEFAULT_LEAK_HANDLER);
    }
}
