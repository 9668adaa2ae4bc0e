/*
 * Handles a click that asks again for READ_MEDIA_IMAGES on behalf of a PickerActivity, using
 * request code 301 in both paths.
 */
package gallery;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.dmcbig.mediapicker.PickerActivity;

public final class PermissionClickListener implements View.OnClickListener {

    public final PickerActivity activity;

    public PermissionClickListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 无需显示权限说明时打开应用设置界面
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)) {
            // When no rationale is due, this app's application-details settings screen opens
            // instead of a dialog; the package URI selects the app.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, 301);
        }
        // 第一次拒绝后再次申请权限
        else {
            // The activity's permission callback receives the outcome with the same 301 code.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                    301);
        }
    }
}
