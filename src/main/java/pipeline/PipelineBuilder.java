package pipeline;

import buffer.BufferRef;
import request.ImageRequest;
import tasks.TaskQueue;

/**
 * A pooled per-request job: the executors it runs on, its listener and the pool it goes back to,
 * and the request it is set up for.
 */
public final class PipelineBuilder {
    public final BufferRef ioExecutor;
    public final BufferRef decodeExecutor;
    public final BufferRef backgroundExecutor;
    public final BufferRef lightExecutor;
    public final DrawableTransformer listener;
    public final TaskQueue pool;
    /**
     * request, cacheable and progressive change on each acquire; the executors, listener and pool
     * are fixed for the life of the pooled builder.
     */
    public ImageRequest request;
    public boolean cacheable;
    public boolean progressive;

    public PipelineBuilder(BufferRef ioExecutor, BufferRef decodeExecutor, BufferRef backgroundExecutor, BufferRef lightExecutor, DrawableTransformer listener, TaskQueue pool) {
        this.ioExecutor = ioExecutor;
        this.decodeExecutor = decodeExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.lightExecutor = lightExecutor;
        this.listener = listener;
        // pool is the queue this builder is released back into once its request is done.
        this.pool = pool;
    }
}
