package store;

import model.DownloadInfo;

/**
 * Persists and publishes a download's state.
 */
public interface DownloadStorage {
    /** Stores the download, then publishes it. */
    void update(DownloadInfo info);

    /** Publishes the download's status to its listener. */
    void dispatch(DownloadInfo info);
}
