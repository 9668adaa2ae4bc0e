package fetch;

import android.net.Uri;

/**
 * Makes fetchers for content URIs.
 */
public interface FetchSource {
    /**
     * A fetcher for uri; nothing is opened until its open call.
     */
    ImageFetcher createUriFetcher(Uri uri);
}
