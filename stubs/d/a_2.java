// Stand-in for the photo filter's result callback.
package d;

import android.graphics.Bitmap;

public interface a_2 {
    void onFiltered(Bitmap result);

    void onFailed(Exception error);
}
