package io.dcloud.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an ad's link in the browser or in this library's web view.
 */
public final class AdClickHelper {
    public static void openInBrowser(Context context, String url) {
        // Throws ActivityNotFoundException when no installed app handles the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openInWebView(Context context, String url) {
        // The URL travels as the intent data, where AdWebActivity reads it back.
        context.startActivity(new Intent(context, AdWebActivity.class).setData(Uri.parse(url)));
    }
}
