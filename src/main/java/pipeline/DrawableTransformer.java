package pipeline;

/**
 * Hears what a request pipeline does.
 */
public interface DrawableTransformer {
}
