package references;

import common.InvalidReferenceException;
import logging.Logger;

import java.util.IdentityHashMap;

// Permite compartir un recurso desechable entre clientes mediante un
// contador de referencias.
public final class SharedReference<T> {
    /**
     * Counts, by identity, how many SharedReferences hold each value. Access is guarded by locking
     * the map itself.
     */
    public static final IdentityHashMap<Object, Integer> liveObjects = new IdentityHashMap<>();
    public final ResourceReleaser<T> releaser;
    public T value;
    public int refCount;

    public SharedReference(T t, ResourceReleaser<T> releaser) {
        // A null value or releaser throws a NullPointerException before anything is tracked.
        t.getClass();
        this.value = t;
        releaser.getClass();
        this.releaser = releaser;
        this.refCount = 1;
        trackLiveObject(t);
    }

    public final void releaseIfUnreferenced() {
        if (decrementRefCount() == 0) {
            T value = null;
            synchronized (this) {
                value = this.value;
                // The value is swapped to null under the lock, so the releaser runs once even if
                // several callers reach zero.
                this.value = null;
            }
            if (value != null) {
                // Called outside the lock so the releaser cannot block other callers of this
                // reference.
                this.releaser.release(value);
                untrackLiveObject(value);
            }
        }
    }

    public final synchronized int decrementRefCount() {
        // Decrementing a count that is already zero throws InvalidReferenceException.
        ensureValid();
        com.facebook.imagepipeline.nativecode.b_2.a(this.refCount > 0);
        this.refCount--;
        return this.refCount;
    }

    public final void ensureValid() {
        int i;
        synchronized (this) {
            i = this.refCount > 0 ? 1 : 0;
        }
        if (i == 0) {
            throw new InvalidReferenceException("Null shared reference", 0);
        }
    }

    public final synchronized T getValue() {
        return this.value;
    }

    private static void trackLiveObject(Object obj) {
        IdentityHashMap<Object, Integer> identityHashMap = liveObjects;
        synchronized (identityHashMap) {
            Integer num = identityHashMap.get(obj);
            if (num == null) {
                identityHashMap.put(obj, Integer.valueOf(1));
            } else {
                identityHashMap.put(obj, Integer.valueOf(num.intValue() + 1));
            }
        }
    }

    public static void untrackLiveObject(Object obj) {
        IdentityHashMap<Object, Integer> identityHashMap = liveObjects;
        synchronized (identityHashMap) {
            Integer num = identityHashMap.get(obj);
            if (num == null) {
                // A value that was never tracked is only logged, not thrown.
                Logger.logUnexpected("SharedReference", "No entry in sLiveObjects for value of type %s", obj.getClass());
            } else if (num.intValue() == 1) {
                identityHashMap.remove(obj);
            } else {
                identityHashMap.put(obj, Integer.valueOf(num.intValue() - 1));
            }
        }
    }
}
