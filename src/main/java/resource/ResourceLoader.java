package resource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a stream for a path or URI.
 */
public interface ResourceLoader {
    /**
     * path may be a plain path or a URI.
     */
    InputStream openStream(String path) throws IOException;
}
