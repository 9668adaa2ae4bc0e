package loader;

import fetch.FetchSource;
import model.DataFetcher;

/**
 * Fetches content URIs through the fetchers its source makes.
 */
public final class NetworkLoaderFactory implements DataFetcher {
    public final FetchSource source;

    /**
     * The source makes the fetchers this one goes through.
     */
    public NetworkLoaderFactory(FetchSource source) {
        this.source = source;
    }
}
