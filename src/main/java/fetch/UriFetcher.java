/*
 * Opens a content URI through the ContentResolver and turns a missing stream into an IOException,
 * so callers handle a single failure path.
 */
package fetch;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a content URI.
 */
public final class UriFetcher implements ImageFetcher {
    public final int kind;
    public final Uri uri;
    public final ContentResolver resolver;

    public UriFetcher(int kind, Uri uri, ContentResolver resolver) {
        this.kind = kind;
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public InputStream open() throws IOException {
        InputStream in = resolver.openInputStream(uri);
        // openInputStream can return null instead of throwing; this check makes callers see an
        // IOException that names the URI.
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        return in;
    }
}
