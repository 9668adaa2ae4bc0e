package download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import listener.DownloadListener;
import model.DownloadInfo;

/**
 * Delivers download status changes to listeners on the looper given to the constructor.
 */
public final class DownloadHandler extends Handler {
    public DownloadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // message.obj must be a DownloadInfo, otherwise this throws a ClassCastException.
        DownloadInfo downloadInfo = (DownloadInfo) message.obj;
        // Status codes are 1 start, 2 progress, 3 waiting, 4 paused, 5 success, 6 failure and 7
        // removed. Other codes are ignored. A null listener is skipped.
        switch (downloadInfo.status) {
            case 1:
                DownloadListener listener = downloadInfo.listener;
                if (listener != null) {
                    listener.onStart();
                }
                break;
            case 2:
                DownloadListener listener2 = downloadInfo.listener;
                if (listener2 != null) {
                    listener2.onDownloading(downloadInfo.progress, downloadInfo.size);
                }
                break;
            case 3:
                DownloadListener listener3 = downloadInfo.listener;
                if (listener3 != null) {
                    listener3.onWaited();
                }
                break;
            case 4:
                DownloadListener listener4 = downloadInfo.listener;
                if (listener4 != null) {
                    listener4.onPaused();
                }
                break;
            case 5:
                DownloadListener listener5 = downloadInfo.listener;
                if (listener5 != null) {
                    listener5.onDownloadSuccess(downloadInfo);
                }
                break;
            case 6:
                DownloadListener listener6 = downloadInfo.listener;
                if (listener6 != null) {
                    listener6.onDownloadFailed(downloadInfo, downloadInfo.error);
                }
                break;
            case 7:
                DownloadListener listener7 = downloadInfo.listener;
                if (listener7 != null) {
                    listener7.onRemoved();
                }
                break;
        }
    }
}
