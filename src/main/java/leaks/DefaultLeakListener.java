/*
 * LeakListener ignores acquisitions and logs each leaked reference through Logger.logWarning.
 */
package leaks;

import logging.Logger;
import references.LeakListener;
import references.SharedReference;

/**
 * The default leak handler: reports a leaked reference as a warning.
 */
public final class DefaultLeakListener implements LeakListener {
    public final int kind;

    public DefaultLeakListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcquire() {
    }

    @Override
    public void onLeaked(SharedReference reference, Throwable acquiringStacktrace) {
        Object value = reference.getValue();
        // %x prints the reference's identity hash in hex. The type is null when getValue returns
        // null, and the acquiring stack trace is appended on its own line only when one was
        // recorded.
        Logger.logWarning("DefaultLeakListener", "Leaked reference %x (type = %s)%s",
                System.identityHashCode(reference), value == null ? null : value.getClass().getName(),
                acquiringStacktrace == null ? "" : "\n" + android.util.Log.getStackTraceString(acquiringStacktrace));
    }
}
