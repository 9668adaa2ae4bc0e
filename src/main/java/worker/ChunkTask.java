package worker;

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

/**
 * Fetches what is left of one chunk's byte range into the download's file, saving the chunk's
 * progress; the download is finished when its last byte is in, or failed (status 6) on an error.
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
        long from = chunk.start + chunk.progress;
        try {
            if (from <= chunk.end) {
                HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
                connection.setRequestProperty("Range", "bytes=" + from + "-" + chunk.end);
                try (InputStream in = connection.getInputStream();
                     RandomAccessFile file = new RandomAccessFile(info.path, "rw")) {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("range not served: " + connection.getResponseCode());
                    }
                    file.seek(from);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        file.write(buffer, 0, read);
                        chunk.progress += read;
                        task.publishProgress();
                    }
                } finally {
                    connection.disconnect();
                }
            }
            pool.saveChunk(chunk);
            synchronized (task) {
                if (info.status != 5) {
                    task.finishIfComplete();
                }
            }
        } catch (IOException e) {
            pool.saveChunk(chunk);
            info.status = 6;
            info.error = e;
            storage.update(info);
        }
    }
}
