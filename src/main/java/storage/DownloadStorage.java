package storage;

import common.SegmentPool;
import db.DatabaseHelper;
import model.DownloadChunk;

/**
 * The download store shared by the database helper and the chunk tasks: chunks are saved through
 * the helper that opened it.
 */
public final class DownloadStorage implements SegmentPool {
    /**
     * Must be set before saveChunk is called, which calls through it.
     */
    public DatabaseHelper helper;

    @Override
    public void saveChunk(DownloadChunk chunk) {
        helper.saveChunk(chunk);
    }
}
