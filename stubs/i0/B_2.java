// Stand-in for the image loader's local-Uri fetcher factory.
package i0;

import android.net.Uri;

import c0.e_2;

public interface B_2 {
    e_2 m(Uri uri);
}
