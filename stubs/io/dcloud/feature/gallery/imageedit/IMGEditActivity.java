// Stand-in for the gallery's image editor screen.
package io.dcloud.feature.gallery.imageedit;

import android.app.Activity;

public class IMGEditActivity extends Activity {
}
