// Stand-in for the image loader's local-Uri stream fetcher.
package c0;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class a_2 implements e_2 {
    public final ContentResolver resolver;
    public final Uri uri;
    public final int kind;

    public a_2(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public InputStream open() throws FileNotFoundException {
        // A null stream is returned; Glide throws FileNotFoundException.
        return resolver.openInputStream(uri);
    }
}
