// Stand-in for an encoded image: its buffer reference a and format b.
package q2;

import android.graphics.BitmapFactory;

import java.io.Closeable;

import references.CloseableReference;

public class d_2 implements Closeable {
    public final CloseableReference a;
    public Object b;
    public int width = -1;
    public int height = -1;

    public d_2(CloseableReference a) {
        this.a = CloseableReference.cloneOrNull(a);
    }

    private byte[] bytes() {
        return ((s2.q_2) a.get()).bytes;
    }

    /** Reads the format from the bytes, once. */
    public d_2 z() {
        if (b == null) {
            byte[] bytes = bytes();
            // Only JPEG is detected here; Fresco's real checker also detects PNG, GIF and WebP.
            b = bytes.length > 2 && (bytes[0] & 255) == 0xFF && (bytes[1] & 255) == 0xD8 ? d2.b_2.a : "UNKNOWN";
        }
        return this;
    }

    /** Reads the size from the bytes. */
    public d_2 s() {
        byte[] bytes = bytes();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        width = options.outWidth;
        height = options.outHeight;
        return this;
    }

    @Override
    public void close() {
        CloseableReference.closeQuietly(a);
    }
}
