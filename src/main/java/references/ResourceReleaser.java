package references;

// Interfaz para liberar el recurso tras su último uso.
public interface ResourceReleaser<T> {
    /**
     * Called once, when the shared count reaches zero, with the held value.
     */
    void release(T value);
}
