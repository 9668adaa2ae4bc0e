package video;

import android.media.MediaMetadataRetriever;

/**
 * Points a MediaMetadataRetriever at a data source.
 */
public interface RetrieverInitializer {
    void setDataSource(MediaMetadataRetriever retriever, Object dataSource);
}
