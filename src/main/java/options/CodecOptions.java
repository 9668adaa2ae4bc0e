package options;

import pipeline.Decoder;

/**
 * Codec settings used as a frame strategy; mode -1 caches nothing.
 */
public final class CodecOptions implements Decoder {
    /**
     * Any value other than -1 is used unchanged.
     */
    public int mode;
}
