/*
 * Gives each holder of a resource its own closable handle on one SharedReference, whose count
 * tracks the open handles. Creating from a raw object starts the count at 1, each clone adds one,
 * and each handle's close removes its single count, so the releaser runs when the last open handle
 * closes. A handle collected while still open is reported to its LeakListener with its recorded
 * cause and then closed.
 */
package references;

import leaks.DefaultLeakListener;
import release.CloseableReleaser;

import java.io.Closeable;
import java.util.ArrayList;

// Referencia con conteo al recurso compartido.
public abstract class CloseableReference implements Cloneable, Closeable {

    public static final CloseableReleaser DEFAULT_RELEASER = new CloseableReleaser();
    public static final DefaultLeakListener DEFAULT_LEAK_HANDLER = new DefaultLeakListener(0);
    public final SharedReference reference;
    public final LeakListener leakHandler;
    public final Throwable cause;
    public boolean closed = false;

    public static CloseableReference cloneOrNull(CloseableReference closeableReference) {
        CloseableReference cloneOrNull;
        if (closeableReference == null) {
            return null;
        }
        // Locking the handle makes the open check and the clone one step, so a concurrent close
        // cannot fall between them.
        synchronized (closeableReference) {
            cloneOrNull = closeableReference.isOpen() ? closeableReference.cloneInternal() : null;
        }
        return cloneOrNull;
    }

    public static void closeQuietly(CloseableReference closeableReference) {
        if (closeableReference != null) {
            closeableReference.close();
        }
    }

    public static void closeAll(ArrayList list) {
        if (list == null) return;
        // A null list is ignored, and null elements are skipped by closeQuietly.
        for (int i = 0, n = list.size(); i < n; i++) {
            CloseableReference next = (CloseableReference) list.get(i);
            closeQuietly(next);
        }
    }

    public static boolean isValid(CloseableReference closeableReference) {
        return closeableReference != null && closeableReference.isOpen();
    }

    public static CloseableReference of(final Closeable closeable) {
        return create(closeable, DEFAULT_RELEASER, DEFAULT_LEAK_HANDLER);
    }

    /**
     * Unlike createWithCause, this calls onAcquire on the leak handler, and only for a non-null
     * object.
     */
    public static CloseableReference create(
        Object object,
        ResourceReleaser resourceReleaser,
        LeakListener leakHandler) {
      if (object == null) {
        return null;
      }
      leakHandler.onAcquire();
      return createWithCause(object, resourceReleaser, leakHandler, null);
    }

    public static CloseableReference createWithCause(
        Object object,
        ResourceReleaser resourceReleaser,
        LeakListener leakHandler,
        Throwable cause) {
      if (object == null) {
        return null;
      }
      return new DefaultCloseableReference(object, resourceReleaser, leakHandler, cause);
    }

    public CloseableReference(Object object, ResourceReleaser resourceReleaser, LeakListener leakHandler, Throwable cause) {
        reference = new SharedReference(object, resourceReleaser);
        this.leakHandler = leakHandler;
        this.cause = cause;
    }

    /**
     * The count is checked and raised under the SharedReference's lock, so a reference whose count
     * already reached 0 throws InvalidReferenceException instead of being revived.
     */
    public CloseableReference(SharedReference sharedReference, LeakListener leakHandler, Throwable cause) {
        sharedReference.getClass();
        this.reference = sharedReference;
        synchronized (sharedReference) {
            sharedReference.ensureValid();
            sharedReference.refCount++;
        }
        this.leakHandler = leakHandler;
        this.cause = cause;
    }

    public abstract CloseableReference cloneInternal();

    public final synchronized Object get() {
        com.facebook.imagepipeline.nativecode.b_2.d(!this.closed);
        Object value = this.reference.getValue();
        // Once the shared value has been cleared, getValue returns null, and getClass turns that
        // into a NullPointerException.
        value.getClass();
        return value;
    }

    public final synchronized boolean isOpen() {
        return !this.closed;
    }

    @Override
    public void close() {
        // The flag flips under the handle's lock, so only the first close drops a count. The
        // release itself runs outside that lock.
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        this.reference.releaseIfUnreferenced();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (this.closed) {
                    return;
                }
            }
            // Reached only for a handle that was never closed. The leak handler gets the shared
            // reference and the creation cause before close drops this handle's count.
            this.leakHandler.onLeaked(this.reference, this.cause);
            close();
            return;
        } finally {
            super.finalize();
        }
    }
}
