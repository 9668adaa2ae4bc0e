/*
 * Opens an image bundled in the app's assets by its path through the AssetManager.
 */
package fetch;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens an asset path.
 */
public final class AssetUriFetcher implements ImageFetcher {
    public final AssetManager assetManager;
    public final String path;
    public final int kind;

    public AssetUriFetcher(AssetManager assetManager, String path, int kind) {
        this.assetManager = assetManager;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public InputStream open() throws IOException {
        // Each call returns a new stream for the caller to close; AssetManager throws IOException
        // when no asset has that path.
        return assetManager.open(path);
    }
}
