// Stand-in for androidx.appcompat.widget.DrawableUtils: whether mutating a drawable is safe.
package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.LayerDrawable;

public class DrawableUtils {
    /** A container or layer drawable is safe only when every child is. */
    public static boolean canSafelyMutateDrawable(Drawable drawable) {
        if (drawable instanceof DrawableContainer) {
            Drawable.ConstantState state = drawable.getConstantState();
            if (state instanceof DrawableContainer.DrawableContainerState) {
                for (Drawable child : ((DrawableContainer.DrawableContainerState) state).getChildren()) {
                    if (child != null && !canSafelyMutateDrawable(child)) {
                        return false;
                    }
                }
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                if (!canSafelyMutateDrawable(layers.getDrawable(i))) {
                    return false;
                }
            }
        }
        // Wrapper drawables pass unchecked here; AppCompat checks their inner drawable.
        return drawable != null;
    }
}
