package model;

/**
 * Builds loaders; the library's caller hands it in.
 */
public interface RequestContext {
    /** The loader that turns a modelClass into a dataClass. */
    Object build(Class<?> modelClass, Class<?> dataClass);
}
