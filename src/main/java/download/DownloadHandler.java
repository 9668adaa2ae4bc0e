/*
 * Delivers download state changes to a DownloadInfo's listener on the thread of the Looper passed
 * in. Each Message carries a DownloadInfo in obj, and its status code picks one callback, from
 * onStart for 1 through onRemoved for 7.
 */
package download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import listener.DownloadListener;
import model.DownloadInfo;

public final class DownloadHandler extends Handler {
    public DownloadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // The cast requires obj to be a DownloadInfo. Status codes outside 1 to 7 fall through the
        // switch and nothing is called.
        DownloadInfo downloadInfo = (DownloadInfo) message.obj;
        DownloadListener listener = downloadInfo.listener;
        // Every case checks the listener for null, so an info without a listener is read and
        // ignored. Status 2 passes the progress and size the info holds when the message is
        // handled.
        switch (downloadInfo.status) {
            case 1:
                if (listener != null) {
                    listener.onStart();
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onDownloading(downloadInfo.progress, downloadInfo.size);
                }
                break;
            case 3:
                if (listener != null) {
                    listener.onWaited();
                }
                break;
            case 4:
                if (listener != null) {
                    listener.onPaused();
                }
                break;
            case 5:
                if (listener != null) {
                    listener.onDownloadSuccess(downloadInfo);
                }
                break;
            case 6:
                if (listener != null) {
                    listener.onDownloadFailed(downloadInfo, downloadInfo.error);
                }
                break;
            case 7:
                if (listener != null) {
                    listener.onRemoved();
                }
                break;
        }
    }
}
