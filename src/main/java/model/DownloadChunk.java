package model;

/**
 * One byte range of a download, fetched by one task: bytes start to end, inclusive, of which
 * progress are done.
 */
public final class DownloadChunk {
    public int id;
    public int downloadInfoId;
    public long start;
    /**
     * Inclusive: start 0 and end 499 cover 500 bytes.
     */
    public long end;
    public long progress;

    public DownloadChunk(int downloadInfoId, long start, long end) {
        this.downloadInfoId = downloadInfoId;
        this.start = start;
        this.end = end;
    }
}
