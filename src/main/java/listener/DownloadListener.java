package listener;

import model.DownloadInfo;

/**
 * Hears a download's status changes, on the handler's looper.
 */
public interface DownloadListener {
    void onStart();

    /**
     * Both in bytes. size may be 0 or less while it is unknown.
     */
    void onDownloading(long progress, long size);

    void onWaited();

    void onPaused();

    void onDownloadSuccess(DownloadInfo info);

    void onDownloadFailed(DownloadInfo info, Exception error);

    void onRemoved();
}
