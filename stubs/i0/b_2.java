// Stand-in for the image loader's resource-id loader: resources and the Uri loader it hands on to.
package i0;

import android.content.res.Resources;

public class b_2 implements p_2 {
    public final Resources resources;
    public final Object uriLoader;

    public b_2(Resources resources, Object uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
