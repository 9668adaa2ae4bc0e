package stream;

import model.DataFetcher;

/**
 * Fetches StreamModels through the stream loader it is built on.
 */
public final class StreamFetcher implements DataFetcher {
    /**
     * Whatever the loader factory returned, kept as given.
     */
    public final Object loader;

    public StreamFetcher(Object loader) {
        this.loader = loader;
    }
}
