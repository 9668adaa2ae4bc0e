/*
 * Composites ARGB colours with the source-over rule, using integer channels from 0 to 255.
 */
package color;

import android.graphics.Color;

public final class ColorMath {
    /**
     * The overlay colour composited, with its alpha, over the base colour.
     */
    public static int blend(int overlay, int base) {
        int overlayAlpha = Color.alpha(overlay);
        int baseAlpha = Color.alpha(base);
        // This is 1 − (1 − a)(1 − b) on a 0..255 scale; for example, overlay alpha 128 over base
        // alpha 128 gives 255 − 127*127/255 = 255 − 63 = 192.
        int alpha = 255 - (255 - overlayAlpha) * (255 - baseAlpha) / 255;
        // Both colours are fully transparent here, and returning early avoids dividing by zero in
        // channel.
        if (alpha == 0) {
            return 0;
        }
        return Color.argb(alpha,
                channel(Color.red(overlay), overlayAlpha, Color.red(base), baseAlpha, alpha),
                channel(Color.green(overlay), overlayAlpha, Color.green(base), baseAlpha, alpha),
                channel(Color.blue(overlay), overlayAlpha, Color.blue(base), baseAlpha, alpha));
    }

    private static int channel(int overlay, int overlayAlpha, int base, int baseAlpha, int alpha) {
        // Weights the overlay by its alpha and the base by its alpha times what the overlay leaves
        // uncovered, then divides by the result alpha to un-premultiply.
        return (overlay * 255 * overlayAlpha + base * baseAlpha * (255 - overlayAlpha)) / (alpha * 255);
    }
}
