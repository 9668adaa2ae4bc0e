/*
 * Keeps recently used frame bitmaps by index and evicts the least recently used one once more than
 * capacity are held.
 */
package frames;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the last capacity frames used, by index.
 */
public final class FrameCache {
    public final int capacity;
    public final int start;
    public final LinkedHashMap<Integer, Bitmap> frames;

    public FrameCache(int capacity, int start) {
        this.capacity = capacity;
        this.start = start;
        // Passing true selects access order, so get also moves an entry to the newest end and the
        // eldest entry is the one least recently read or written.
        this.frames = new LinkedHashMap<Integer, Bitmap>(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, Bitmap> eldest) {
                // This is checked after each put; with capacity 3, storing a fourth frame evicts
                // the oldest one.
                return size() > FrameCache.this.capacity;
            }
        };
    }

    public synchronized Bitmap get(int index) {
        return frames.get(index);
    }

    public synchronized void put(int index, Bitmap frame) {
        frames.put(index, frame);
    }
}
