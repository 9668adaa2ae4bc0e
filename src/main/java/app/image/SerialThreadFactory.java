package app.image;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the background threads of a serial executor, numbered from its tag.
 */
public final class SerialThreadFactory implements ThreadFactory {
    public final int tag;
    public int count;

    public SerialThreadFactory(int tag) {
        this.tag = tag;
    }

    /**
     * Synchronized so count++ numbers each thread once, e.g. serial-3-0, serial-3-1.
     */
    @Override
    public synchronized Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "serial-" + tag + "-" + count++);
        // Daemon threads do not keep the process alive.
        thread.setDaemon(true);
        return thread;
    }
}
