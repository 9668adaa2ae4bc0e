package image;

import pipeline.Decoder;

/**
 * Caches no frames: each is rendered when it is due.
 */
public final class PassthroughDecoder implements Decoder {
}
