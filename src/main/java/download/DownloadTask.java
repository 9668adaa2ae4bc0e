/*
 * Tracks one download made of chunks: it sums chunk progress into the DownloadInfo, writes it to
 * DownloadStorage and, on completion, hands control back to GifDownloadManager. publishProgress
 * limits storage writes to one per second. finishIfComplete recomputes the total, marks the info
 * with status 5, drops it from the manager's task map and list, and submits the first waiting
 * info, the one with status 3. Both methods use downloadedSize and info under the task's monitor.
 */
package download;

import common.SegmentPool;
import app.download.GifDownloadManager;
import model.DownloadInfo;
import model.DownloadChunk;
import store.DownloadStorage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadTask {
    public final DownloadInfo info;
    public final GifDownloadManager manager;
    public final SegmentPool pool;

    public final DownloadStorage storage;

    public DownloadTask(ExecutorService executor, DownloadStorage storage, DownloadInfo downloadInfo, SegmentPool segmentPool,
            GifDownloadManager gifDownloadManager) {
        this.executor = executor;
        this.storage = storage;
        this.info = downloadInfo;
        this.pool = segmentPool;
        this.manager = gifDownloadManager;
        this.pendingTasks = new ArrayList();
    }

    public long downloadedSize;
    public final ArrayList pendingTasks;

    /**
     * Rebuilds the total from zero on every call, so repeated calls do not accumulate: chunks with
     * progress 300 and 200 give 500, and no chunks give 0. The sum is copied into info.progress.
     */
    public final synchronized void updateDownloadedSize() {
        this.downloadedSize = 0;
        DownloadInfo downloadInfo = this.info;
        Iterator<DownloadChunk> iterator = downloadInfo.chunks.iterator();
        while (iterator.hasNext()) {
            DownloadChunk chunk = iterator.next();
            this.downloadedSize += chunk.progress;
        }

        downloadInfo.progress = this.downloadedSize;
    }

    public final synchronized void finishIfComplete() {
        updateDownloadedSize();
        DownloadInfo downloadInfo = this.info;

        // Only an exact match finishes the task, e.g. progress 500 against size 500. Otherwise the
        // call only leaves the refreshed progress in place.
        if (downloadInfo.progress == downloadInfo.size) {
            downloadInfo.status = 5;
            this.storage.update(downloadInfo);
            GifDownloadManager gifDownloadManager = this.manager;
            if (gifDownloadManager != null) {
                ((ConcurrentHashMap) gifDownloadManager.taskMap).remove(Integer.valueOf(downloadInfo.id));
                ArrayList arrayList = (ArrayList) gifDownloadManager.taskList;
                // The info is removed from both the id-keyed map and the list, so the manager
                // stops tracking it before the waiting entries are scanned.
                arrayList.remove(downloadInfo);

                // Arranca la primera descarga que quedó en espera (estado 3).
                for (int i = 0, n = arrayList.size(); i < n; i++) {
                    DownloadInfo nextInfo = (DownloadInfo) arrayList.get(i);
                    if (nextInfo.status == 3) {
                        gifDownloadManager.submitDownload(nextInfo);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Starts at construction time, so the first storage write happens only after more than 1000 ms
     * have passed since the task was made.
     */
    public long lastUpdateTime = System.currentTimeMillis();
    public final ExecutorService executor;
    public volatile AtomicBoolean updating = new AtomicBoolean(false);

    // Publica el progreso como mucho una vez por segundo.
    public final void publishProgress() {
        // A caller that sees another publish in progress returns at once instead of waiting on the
        // lock. Example: with lastUpdateTime at 0, calls at 400 and 900 ms write nothing, and a
        // call at 1200 ms stores the progress and moves lastUpdateTime to 1200.
        if (!this.updating.get()) {
            synchronized (this) {
                if (!this.updating.get()) {
                    this.updating.set(true);
                    long now = System.currentTimeMillis();
                    if (now - this.lastUpdateTime > 1000L) {
                        this.updateDownloadedSize();
                        this.storage.update(this.info);
                        this.lastUpdateTime = now;
                    }

                    this.updating.set(false);
                }
            }
        }
    }
}
