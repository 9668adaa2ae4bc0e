// Stand-in for the image loader registry: the loader for a model and data class.
package i0;

public interface v_2 {
    Object b(Class<?> modelClass, Class<?> dataClass);
}
