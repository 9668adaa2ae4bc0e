/*
 * Implements DataFetcher as a plain holder: it keeps the AssetManager, the factory that creates
 * per-path ImageFetchers, and an int kind, all final.
 */
package loader;

import android.content.res.AssetManager;

import model.DataFetcher;

/**
 * Fetches assets through the fetchers its factory makes.
 */
public final class AssetFetcher implements DataFetcher {
    public final AssetManager assetManager;
    public final AssetLoaderFactory factory;
    public final int kind;

    public AssetFetcher(AssetManager assetManager, AssetLoaderFactory factory, int kind) {
        this.assetManager = assetManager;
        this.factory = factory;
        this.kind = kind;
    }
}
