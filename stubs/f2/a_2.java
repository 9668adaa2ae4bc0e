// Stand-in for the animated image decoder: b is the GIF decoder class when it is present.
package f2;

import com.facebook.animated.gif.GifImage;

public class a_2 {
    /** The GIF decoder, or null when it is missing. */
    public static final Object b = load("com.facebook.animated.gif.GifImage");

    public final a2.a_2 bridge;
    public final Object platform;

    public a_2(a2.a_2 bridge, Object platform) {
        this.bridge = bridge;
        this.platform = platform;
    }

    private static Object load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The decoded result for a GIF. */
    public static q2.b_2 a(k2.b_2 options, GifImage image) {
        return new q2.b_2(image);
    }
}
