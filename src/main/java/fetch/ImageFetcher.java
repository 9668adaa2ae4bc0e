package fetch;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stream of one image.
 */
public interface ImageFetcher {
    /**
     * Each call gives a new stream that the caller must close.
     */
    InputStream open() throws IOException;
}
