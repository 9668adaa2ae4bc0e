package result;

import owner.MenuOwner;

/**
 * An animated-image result: its owner holds the decoded image.
 */
public class ImageResult implements CloseableResult {
    public MenuOwner owner;

    public ImageResult(MenuOwner owner) {
        this.owner = owner;
    }

    /**
     * Reads owner under this result's lock.
     */
    public synchronized MenuOwner getOwner() {
        return owner;
    }
}
