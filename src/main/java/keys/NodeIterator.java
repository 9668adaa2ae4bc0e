package keys;

import holder.PipelineHolder;
import pipeline.Decoder;

/**
 * Caches an animation's frames under its holder's key; reuse says whether frames may be reused.
 */
public final class NodeIterator implements Decoder {
    public final PipelineHolder holder;
    public final boolean reuse;

    /**
     * The holder supplies the cache key. reuse is fixed at construction.
     */
    public NodeIterator(PipelineHolder holder, boolean reuse) {
        this.holder = holder;
        this.reuse = reuse;
    }
}
