package common;

import model.DownloadChunk;

/**
 * Where chunks and their progress are kept.
 */
public interface SegmentPool {
    /** Stores the chunk, giving it an id when it has none. */
    void saveChunk(DownloadChunk chunk);
}
