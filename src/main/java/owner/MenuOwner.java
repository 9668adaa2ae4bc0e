package owner;

import memory.MemoryPool;

/**
 * Owns a decoded image, or the memory and backend an animation renders with.
 */
public final class MenuOwner {
    public Object image;
    public MemoryPool memory;
    public Object backend;

    /**
     * The first constructor is for a decoded image, the second for an animation. Unused fields
     * stay null.
     */
    public MenuOwner(Object image) {
        this.image = image;
    }

    public MenuOwner(MemoryPool memory, Object backend) {
        this.memory = memory;
        this.backend = backend;
    }
}
