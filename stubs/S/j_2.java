// Stand-in for a kind-tagged helper: a polynomial over a Galois field (b field, c coefficients, highest first), or a photo editor (b script, c stream, kind 14).
package S;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import W0.a_2;
import app.image.FilterScript;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public class j_2 {
    public final int kind;
    public final Object b;
    public final Object c;

    public j_2(a_2 field, int[] coefficients) {
        kind = 0;
        b = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        int[] trimmed = new int[coefficients.length - first];
        System.arraycopy(coefficients, first, trimmed, 0, trimmed.length);
        c = trimmed;
    }

    public j_2(FilterScript script, InputStream stream, int kind) {
        this.kind = kind;
        b = script;
        c = stream;
    }

    private a_2 field() {
        return (a_2) b;
    }

    private int[] coefficients() {
        return (int[]) c;
    }

    /** Degree. */
    public int w() {
        return coefficients().length - 1;
    }

    /** Whether this is the zero polynomial. */
    public boolean B() {
        return coefficients()[0] == 0;
    }

    /** The coefficient of x to the power degree. */
    public int v(int degree) {
        int[] k = coefficients();
        return k[k.length - 1 - degree];
    }

    /** The value at x. */
    public int q(int x) {
        int result = 0;
        for (int coefficient : coefficients()) {
            result = field().b(x, result) ^ coefficient;
        }
        return result;
    }

    /** The sum (and difference) with other. */
    public j_2 n(j_2 other) {
        if (B()) {
            return other;
        }
        if (other.B()) {
            return this;
        }
        int[] small = coefficients(), large = other.coefficients();
        if (small.length > large.length) {
            int[] t = small;
            small = large;
            large = t;
        }
        int[] sum = new int[large.length];
        int diff = large.length - small.length;
        System.arraycopy(large, 0, sum, 0, diff);
        for (int i = diff; i < large.length; i++) {
            sum[i] = small[i - diff] ^ large[i];
        }
        return new j_2(field(), sum);
    }

    /** This times scalar. */
    public j_2 C(int scalar) {
        if (scalar == 0) {
            return field().c;
        }
        int[] k = coefficients();
        int[] product = new int[k.length];
        for (int i = 0; i < k.length; i++) {
            product[i] = field().b(k[i], scalar);
        }
        return new j_2(field(), product);
    }

    /** Photo editor: decodes the image at fd, runs the script filter on it, and closes the stream. */
    public Bitmap a(FileDescriptor fd, String filterName) throws IOException {
        try {
            Bitmap image = BitmapFactory.decodeFileDescriptor(fd);
            if (image == null) {
                throw new IOException("not an image");
            }
            return ((FilterScript) b).filter(filterName, image);
        } finally {
            ((InputStream) c).close();
        }
    }
}
