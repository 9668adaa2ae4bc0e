// Stand-in for the image decode options: bitmap config b.
package k2;

import android.graphics.Bitmap;

public class b_2 {
    public Bitmap.Config b = Bitmap.Config.ARGB_8888;
}
