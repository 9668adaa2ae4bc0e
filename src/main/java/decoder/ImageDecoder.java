/*
 * One decode entry point: an encoded image and its length, plus the wanted size and decode
 * options, become a closeable decoded result.
 */
package decoder;

import image.CloseableResult;
import image.ResizeOptions;
import image.SharedReference;
import options.DecodeOptions;

/**
 * Decodes an encoded image.
 */
public interface ImageDecoder {
    CloseableResult decodeImage(SharedReference encoded, int length, ResizeOptions resizeOptions, DecodeOptions decodeOptions);
}
