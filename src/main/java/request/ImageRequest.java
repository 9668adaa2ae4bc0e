package request;

import android.net.Uri;

/**
 * A request for the image at a Uri.
 */
public final class ImageRequest {
    /**
     * Fixed once built; a different Uri needs a new request.
     */
    public final Uri uri;

    public ImageRequest(Uri uri) {
        this.uri = uri;
    }
}
