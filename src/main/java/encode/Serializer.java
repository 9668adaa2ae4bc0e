package encode;

import java.io.File;

/**
 * Writes data to a file.
 */
public interface Serializer {
    /** True when all of data was written. */
    boolean writeStreamToFile(Object data, File file, WriteOptions options);
}
