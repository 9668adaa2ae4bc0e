package io.dcloud.splash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for ad work that must not block the UI.
 */
public final class AdThreadPool {
    private static final AdThreadPool INSTANCE = new AdThreadPool();
    /**
     * One thread runs tasks in submission order, so a slow download delays everything queued
     * behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ad-pool");
        // Daemon, so this thread alone never keeps the VM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static AdThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
