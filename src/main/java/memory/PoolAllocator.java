package memory;

import android.graphics.Rect;

import owner.MenuOwner;

/**
 * Allocates the memory an animated image is rendered into.
 */
public interface PoolAllocator {
    /**
     * bounds is the area the image is rendered into.
     */
    MemoryPool allocate(MenuOwner owner, Rect bounds);
}
