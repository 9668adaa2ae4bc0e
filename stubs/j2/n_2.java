// Stand-in for the gesture detector wrapper.
package j2;

import android.content.Context;
import android.view.GestureDetector;

public class n_2 extends GestureDetector {
    public n_2(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
