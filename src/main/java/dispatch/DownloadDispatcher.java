package dispatch;

import android.os.Looper;
import android.os.Message;

import db.DatabaseHelper;
import download.DownloadHandler;
import model.DownloadInfo;
import store.DownloadStorage;

/**
 * Stores downloads through the database helper and delivers their status to the listeners on the
 * main looper.
 */
public final class DownloadDispatcher implements DownloadStorage {
    public final DatabaseHelper helper;
    public final DownloadHandler handler = new DownloadHandler(Looper.getMainLooper());

    public DownloadDispatcher(DatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void update(DownloadInfo info) {
        // Stored before dispatch, so a listener is told of a status only after it is saved.
        helper.saveInfo(info);
        dispatch(info);
    }

    @Override
    public void dispatch(DownloadInfo info) {
        // Listeners on the main looper tell statuses apart by the message's what.
        Message.obtain(handler, info.status, info.snapshot()).sendToTarget();
    }
}
