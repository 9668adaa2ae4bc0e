// Stand-in for androidx.appcompat.widget.AppCompatDrawableManager: tint colour filters.
package androidx.appcompat.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class AppCompatDrawableManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    public static PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        // New filter every call; AppCompat caches them.
        return new PorterDuffColorFilter(color, mode);
    }
}
