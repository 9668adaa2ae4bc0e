package memory;

import android.graphics.Bitmap;
import android.graphics.Rect;

import owner.MenuOwner;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Memory for an animated image: the owner of the image, its bounds, and the frames rendered so
 * far, by index.
 */
public final class MemoryPool {
    public final MenuOwner owner;
    public final Rect bounds;
    /**
     * A ConcurrentHashMap, so reads need no lock, but a null bitmap cannot be stored.
     */
    public final ConcurrentHashMap<Integer, Bitmap> counter = new ConcurrentHashMap<>();

    public MemoryPool(MenuOwner owner, Rect bounds) {
        this.owner = owner;
        this.bounds = bounds;
    }
}
