package io.dcloud.splash;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors for delivering loaded images.
 */
public final class ImageExecutors {
    public static final class Main {
        /** Runs tasks on the main thread. */
        public static final Executor EXECUTOR = command -> new Handler(Looper.getMainLooper()).post(command);
    }
}
