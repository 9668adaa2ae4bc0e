package references;

import logging.Logger;

// Implementación concreta de CloseableReference.
public final class DefaultCloseableReference extends CloseableReference {
    public DefaultCloseableReference(SharedReference sharedReference, LeakListener leakHandler, Throwable th) {
        super(sharedReference, leakHandler, th);
    }

    public DefaultCloseableReference(
          Object object,
          ResourceReleaser resourceReleaser,
          LeakListener leakHandler,
          Throwable th) {
        super(object, resourceReleaser, leakHandler, th);
    }

    /**
     * The clone shares the same SharedReference and raises its count by one.
     */
    @Override
    public final CloseableReference cloneInternal() {
        com.facebook.imagepipeline.nativecode.b_2.d(isOpen());
        Throwable th = this.cause;
        Throwable th2 = null;
        if (th != null) {
            // Wrapping the cause records the clone's call site, with the original cause kept as
            // the cause.
            th2 = new Throwable(this.cause);
        }
        return new DefaultCloseableReference(reference, leakHandler, th2);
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
            Object obj = this.reference.getValue();
            // Logs identity hashes and the value's class name, so a leak can be traced without
            // holding the value.
            Logger.logWarning("DefaultCloseableReference", "Finalized without closing: %x %x (type = %s)", System.identityHashCode(this), System.identityHashCode(this.reference), obj == null ? null : obj.getClass().getName());
            this.leakHandler.onLeaked(this.reference, this.cause);
            close();
            return;
        } finally {
            // close has already set closed, so the base finalize returns without reporting again.
            super.finalize();
        }
    }
}
