/*
 * A HEAD request gives the total length, and the target file is sized to it. The range from offset
 * to the end is cut into CHUNKS pieces, each saved through the task's pool and listed on the info.
 * The info is then stored with status 2, and only after that is each chunk's ChunkTask queued on
 * the task's executor. Any IOException, from the request or the file, goes to ChunkTask.fail.
 */
package launch;

import download.DownloadTask;
import model.DownloadChunk;
import model.DownloadInfo;
import store.DownloadStorage;
import worker.ChunkTask;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Learns the size of a download that has none, splits it into chunks from offset on, stores them
 * and starts one ChunkTask each; a failure is dispatched as status 6. A download removed meanwhile
 * is left alone.
 */
public final class StartTask implements Runnable {
    /** How many chunks a download is split into. */
    public static final int CHUNKS = 2;

    public final DownloadStorage storage;
    public final DownloadInfo info;
    public final DownloadTask task;
    public final int offset;

    public StartTask(DownloadStorage storage, DownloadInfo info, DownloadTask task, int offset) {
        this.storage = storage;
        this.info = info;
        this.task = task;
        this.offset = offset;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setRequestMethod("HEAD");
            long length;
            try {
                // A reply other than 200 aborts the start, and the finally block still
                // disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                length = connection.getContentLengthLong();
            } finally {
                connection.disconnect();
            }
            // getContentLengthLong returns -1 when the server sends no length, so such a server
            // fails here as well.
            if (length <= 0) {
                throw new IOException("unknown size");
            }
            // Status 7 means removed, and it is checked after the network round trip, so a removal
            // during the HEAD request stops before the file is touched.
            if (info.status == 7) {
                return;
            }
            // Mode "rw" creates the file if it is absent, and setLength reserves the full size so
            // each chunk can write at its own position.
            try (RandomAccessFile file = new RandomAccessFile(info.path, "rw")) {
                file.setLength(length);
            }
            info.size = length;
            // With length 1000 and offset 101, part is 449, so the chunks are 101–549 and 550–999.
            // The last chunk always ends at length - 1 and takes the remainder of the integer
            // division.
            long part = (length - offset) / CHUNKS;
            // Chunks already on the list are dropped so it holds only this split.
            info.chunks.clear();
            for (int i = 0; i < CHUNKS; i++) {
                long start = offset + i * part;
                long end = i == CHUNKS - 1 ? length - 1 : start + part - 1;
                DownloadChunk chunk = new DownloadChunk(info.id, start, end);
                task.pool.saveChunk(chunk);
                info.chunks.add(chunk);
            }
            info.status = 2;
            storage.update(info);
            for (DownloadChunk chunk : info.chunks) {
                ChunkTask chunkTask = new ChunkTask(chunk, storage, task.pool, info, task);
                task.pendingTasks.add(chunkTask);
                task.executor.submit(chunkTask);
            }
        } catch (IOException e) {
            ChunkTask.fail(task, e);
        }
    }
}
