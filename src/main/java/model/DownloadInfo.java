package model;

import listener.DownloadListener;

import java.util.ArrayList;

/**
 * A download: where from and to, its size (0 or less while unknown), the bytes done, its status
 * (1 start, 2 progress, 3 waiting, 4 paused, 5 success, 6 failure, 7 removed) and its chunks.
 */
public class DownloadInfo implements Cloneable {
    public int id;
    public String url;
    public String path;
    public long size;
    public long progress;
    /**
     * volatile, so a removal (7) set on one thread is seen by StartTask on another.
     */
    public volatile int status;
    public ArrayList<DownloadChunk> chunks = new ArrayList<>();
    public DownloadListener listener;
    public Exception error;

    public DownloadInfo(int id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    /** A copy of the fields as they are now, for delivery on another thread. */
    public DownloadInfo snapshot() {
        try {
            // A shallow copy: it shares chunks, listener and error with this object.
            return (DownloadInfo) clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
