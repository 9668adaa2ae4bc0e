package request;

import cache.CloseableResource;

/**
 * Hears what happens to cached resources.
 */
public interface ImageRequestListener {
    void onRelease(Object resource);

    void onDetach(Object resource);

    /**
     * Unlike the other two, this one is typed to a CloseableResource.
     */
    void onRemove(CloseableResource resource);
}
