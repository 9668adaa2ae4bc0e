package loader;

/**
 * Builds the objects a pool hands out.
 */
public interface DataSourceFactory {
    /**
     * Called when the pool needs an object to hand out.
     */
    Object buildPipelineState();
}
