// Stand-in for the media picker screen: its launch intent, mode, grid items, full-image toggle, and
// the results it hands back (request codes 301 for permission, 200 preview, 201 editor).
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class PickerActivity extends Activity {
    /** Single-select mode. */
    public boolean P;
    /** Crop spec; when set, a picked image opens the editor. */
    public String R;
    public final MediaAdapter M = new MediaAdapter();
    /** The launch intent. */
    public Intent G;
    /** The full-image toggle. */
    public View L;
    public final ArrayList selected = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G = getIntent();
        P = G.getBooleanExtra("single_select", false);
        R = G.getStringExtra("IMAGE_CROP");
        L = new View(this);
    }

    /** Ends the picker with this selection. */
    public void d(ArrayList list) {
        setResult(RESULT_OK, new Intent().putExtra("select_result", list));
        finish();
    }

    /** Ends the picker with the items selected so far. */
    public void p() {
        d(selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 200 || requestCode == 201) && resultCode == RESULT_OK && data != null) {
            d((ArrayList) data.getSerializableExtra("select_result"));
        }
    }
}
