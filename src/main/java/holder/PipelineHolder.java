package holder;

import codec.PoolAdapter;
import keys.CacheKey;
import memory.MemoryPool;
import owner.MenuOwner;
import pipeline.Decoder;

/**
 * What an animated image is built from: its key and pool, or its backend, frame strategy, memory
 * and owner.
 */
public final class PipelineHolder {
    public CacheKey key;
    public PoolAdapter adapter;
    public Object delegate;
    public Decoder decoder;
    public MemoryPool memory;
    public MenuOwner owner;

    /**
     * All fields start null and are set afterwards.
     */
    public PipelineHolder() {
    }

    /**
     * Only key and adapter are set; the other fields stay null.
     */
    public PipelineHolder(CacheKey key, PoolAdapter adapter) {
        this.key = key;
        this.adapter = adapter;
    }
}
