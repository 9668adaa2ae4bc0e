// Stand-in for the media picker's preview screen.
package com.dmcbig.mediapicker;

import android.app.Activity;

public class PreviewActivity extends Activity {
}
