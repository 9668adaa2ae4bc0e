package references;

// Interfaz de notificación de fuga.
public interface LeakListener {
    /**
     * Called once per reference created through create, before it is built.
     */
    void onAcquire();

    /**
     * acquiringStacktrace may be null when no cause was recorded.
     */
    void onLeaked(SharedReference reference, Throwable acquiringStacktrace);
}
