package res;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ColorResources {
    /** The colour-state-list resource with that id, in the context's theme. */
    public static ColorStateList getColorStateList(Context context, int resId) {
        // Context.getColorStateList needs API level 23 or later.
        return context.getColorStateList(resId);
    }
}
