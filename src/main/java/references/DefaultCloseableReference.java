/*
 * Supplies the concrete clone and finalize behaviour for CloseableReference. Clones share one
 * SharedReference, and a leaked handle is logged before it is reported and closed.
 */
package references;

import logging.Logger;

// Implementación concreta de CloseableReference.
public final class DefaultCloseableReference extends CloseableReference {
    public DefaultCloseableReference(SharedReference sharedReference, LeakListener leakHandler, Throwable cause) {
        super(sharedReference, leakHandler, cause);
    }

    public DefaultCloseableReference(
          Object object,
          ResourceReleaser resourceReleaser,
          LeakListener leakHandler,
          Throwable cause) {
        super(object, resourceReleaser, leakHandler, cause);
    }

    @Override
    public final CloseableReference cloneInternal() {
        com.facebook.imagepipeline.nativecode.b_2.d(isOpen());
        // A clone gets a new Throwable that wraps the original cause, so its leak report shows
        // where it was cloned, with the creation trace as the cause. The super constructor raises
        // the shared count by one.
        Throwable cloneCause = null;
        if (this.cause != null) {
            cloneCause = new Throwable(this.cause);
        }
        return new DefaultCloseableReference(reference, leakHandler, cloneCause);
    }

    @Override
    public final Object clone() {
        return cloneInternal();
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (this.closed) {
                    return;
                }
            }
            Object value = this.reference.getValue();
            // The warning gives the identity hashes of this handle and of its shared reference,
            // plus the value's class name, or null once the value has been released.
            Logger.logWarning("DefaultCloseableReference", "Finalized without closing: %x %x (type = %s)", System.identityHashCode(this), System.identityHashCode(this.reference), value == null ? null : value.getClass().getName());
            this.leakHandler.onLeaked(this.reference, this.cause);
            close();
            return;
        } finally {
            super.finalize();
        }
    }
}
