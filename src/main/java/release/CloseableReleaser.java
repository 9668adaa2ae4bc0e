package release;

import android.util.Log;

import references.ResourceReleaser;

import java.io.Closeable;
import java.io.IOException;

/**
 * Releases a Closeable by closing it; a failure to close is logged.
 */
public final class CloseableReleaser implements ResourceReleaser<Closeable> {
    @Override
    public void release(Closeable value) {
        try {
            value.close();
        } catch (IOException e) {
            Log.e("CloseableReleaser", "Error closing", e);
        }
    }
}
