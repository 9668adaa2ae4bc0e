package loader;

import android.content.res.AssetManager;

import fetch.ImageFetcher;

/**
 * Makes fetchers for asset paths.
 */
public interface AssetLoaderFactory {
    /**
     * path is relative to the asset root.
     */
    ImageFetcher createAssetFetcher(AssetManager assetManager, String path);
}
