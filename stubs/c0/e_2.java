// Stand-in for the image loader's data fetcher.
package c0;

import java.io.IOException;
import java.io.InputStream;

public interface e_2 {
    InputStream open() throws IOException;
}
