package loader;

import model.DataFetcher;
import model.RequestContext;

/**
 * Makes the fetcher for a request.
 */
public interface BitmapSource {
    /**
     * The context supplies the loaders the fetcher is built from.
     */
    DataFetcher createFetcher(RequestContext context);
}
