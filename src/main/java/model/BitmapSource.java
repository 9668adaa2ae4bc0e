package model;

/**
 * Makes the fetcher that decodes bitmaps from streams.
 */
public interface BitmapSource {
    /**
     * The context supplies the loaders the decoder is built from.
     */
    DataFetcher newStreamDecoder(RequestContext context);
}
