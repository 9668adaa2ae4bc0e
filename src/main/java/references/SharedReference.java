/*
 * Holds one value with a user count that starts at 1. releaseIfUnreferenced lowers the count and,
 * at 0, clears the value and passes it to the releaser. A static identity map counts how many
 * SharedReference instances hold each value: construction adds one and release removes one.
 */
package references;

import common.InvalidReferenceException;
import logging.Logger;

import java.util.IdentityHashMap;

// Permite compartir un recurso desechable entre clientes mediante un
// contador de referencias.
public final class SharedReference<T> {
    public static final IdentityHashMap<Object, Integer> liveObjects = new IdentityHashMap<>();
    public final ResourceReleaser<T> releaser;
    public T value;
    public int refCount;

    public SharedReference(T value, ResourceReleaser<T> releaser) {
        // getClass throws a NullPointerException for a null value or a null releaser.
        value.getClass();
        this.value = value;
        releaser.getClass();
        this.releaser = releaser;
        this.refCount = 1;
        trackLiveObject(value);
    }

    public final void releaseIfUnreferenced() {
        if (decrementRefCount() == 0) {
            T value;
            // The value is taken and cleared under the lock, and the releaser runs outside it, so
            // a later getValue returns null.
            synchronized (this) {
                value = this.value;
                this.value = null;
            }
            if (value != null) {
                this.releaser.release(value);
                untrackLiveObject(value);
            }
        }
    }

    public final synchronized int decrementRefCount() {
        // Because validity is checked first, decrementing a count that is already 0 throws
        // InvalidReferenceException.
        ensureValid();
        com.facebook.imagepipeline.nativecode.b_2.a(this.refCount > 0);
        this.refCount--;
        return this.refCount;
    }

    public final void ensureValid() {
        boolean valid;
        synchronized (this) {
            valid = this.refCount > 0;
        }
        if (!valid) {
            throw new InvalidReferenceException("Null shared reference", 0);
        }
    }

    public final synchronized T getValue() {
        return this.value;
    }

    private static void trackLiveObject(Object value) {
        synchronized (liveObjects) {
            Integer count = liveObjects.get(value);
            if (count == null) {
                liveObjects.put(value, 1);
            } else {
                liveObjects.put(value, count + 1);
            }
        }
    }

    /**
     * Counts go by object identity: two SharedReferences over the same value give an entry of 2,
     * and the first release lowers it to 1.
     */
    public static void untrackLiveObject(Object value) {
        synchronized (liveObjects) {
            Integer count = liveObjects.get(value);
            if (count == null) {
                Logger.logUnexpected("SharedReference", "No entry in sLiveObjects for value of type %s", value.getClass());
            } else if (count == 1) {
                liveObjects.remove(value);
            } else {
                liveObjects.put(value, count - 1);
            }
        }
    }
}
