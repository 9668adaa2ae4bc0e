package request;

import pipeline.DrawableTransformer;

/**
 * Hears what happens to image requests.
 */
public interface RequestListener extends DrawableTransformer {
}
