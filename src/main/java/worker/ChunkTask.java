package worker;

import app.download.GifDownloadManager;
import common.SegmentPool;
import download.DownloadTask;
import model.DownloadChunk;
import model.DownloadInfo;
import store.DownloadStorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches what is left of one chunk's byte range into the download's file, saving the chunk's
 * progress; the download is finished when its last byte is in, or failed (status 6) on an error.
 * Once the download has failed or is removed (status 7), the task stops and stores nothing more.
 */
public final class ChunkTask implements Runnable {
    public final DownloadChunk chunk;
    public final DownloadStorage storage;
    public final SegmentPool pool;
    public final DownloadInfo info;
    public final DownloadTask task;

    public ChunkTask(DownloadChunk chunk, DownloadStorage storage, SegmentPool pool, DownloadInfo info, DownloadTask task) {
        this.chunk = chunk;
        this.storage = storage;
        this.pool = pool;
        this.info = info;
        this.task = task;
    }

    @Override
    public void run() {
        // Resumes after the bytes already stored: a chunk 0 to 19,999 with progress 10 asks from
        // byte 10.
        long from = chunk.start + chunk.progress;
        try {
            // A chunk already complete sends no request but is still saved and may finish the
            // download.
            if (from <= chunk.end) {
                HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
                // The range end is inclusive, as HTTP byte ranges are.
                connection.setRequestProperty("Range", "bytes=" + from + "-" + chunk.end);
                try (InputStream in = connection.getInputStream();
                     RandomAccessFile file = new RandomAccessFile(info.path, "rw")) {
                    // Anything but 206, such as a full 200 body, is refused so bytes never land at
                    // the wrong file offset.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("range not served: " + connection.getResponseCode());
                    }
                    file.seek(from);
                    byte[] buffer = new byte[8192];
                    int read;
                    // The stop check before each read ends the loop within one buffer once the
                    // download fails or is removed.
                    while (!stopped(info) && (read = in.read(buffer)) != -1) {
                        file.write(buffer, 0, read);
                        // Progress counts only bytes written, so a retry resumes right after them.
                        chunk.progress += read;
                        task.publishProgress();
                    }
                } finally {
                    connection.disconnect();
                }
            }
            // A removed download stores nothing more, not even this chunk's progress.
            if (info.status == 7) {
                return;
            }
            pool.saveChunk(chunk);
            // Locking on the task lets one chunk at a time check completion; status 5 means
            // another chunk already finished the download.
            synchronized (task) {
                if (info.status != 5) {
                    task.finishIfComplete();
                }
            }
        } catch (IOException e) {
            // A stopped download gets no chunk progress stored, so a removed one leaves no chunk
            // rows.
            if (!stopped(info)) {
                pool.saveChunk(chunk);
            }
            // fail ignores a download that has already stopped, so a second failing chunk changes
            // nothing.
            fail(task, e);
        }
    }

    /** Whether the download has failed (6) or was removed (7). */
    public static boolean stopped(DownloadInfo info) {
        return info.status >= 6;
    }

    /**
     * Fails a download that has not stopped: status 6 is stored and dispatched once, the download
     * leaves the manager's taskMap and the first waiting download (status 3) is started.
     */
    public static void fail(DownloadTask task, IOException e) {
        DownloadInfo info = task.info;
        synchronized (task) {
            // Only the first failure of a download stores status 6 and dispatches it.
            if (stopped(info)) {
                return;
            }
            info.status = 6;
            info.error = e;
            // Inside the lock so the stopped check and the status change happen as one step.
            task.storage.update(info);
        }
        GifDownloadManager manager = task.manager;
        ((ConcurrentHashMap) manager.taskMap).remove(info.id);
        for (Object waiting : (ArrayList) manager.taskList) {
            if (((DownloadInfo) waiting).status == 3) {
                manager.submitDownload((DownloadInfo) waiting);
                // At most one waiting download starts per failure.
                return;
            }
        }
    }
}
