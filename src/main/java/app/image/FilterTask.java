package app.image;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.FileDescriptor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs a filter on the image in a file and delivers the result, or the failure, to the callback
 * on the handler's thread.
 */
public final class FilterTask implements Runnable {
    public final Handler handler;
    public final S.j_2 editor;
    public final FileDescriptor fd;
    public final String filterName;
    public final d.a_2 callback;
    public final AtomicReference future;

    public FilterTask(Handler handler, S.j_2 editor, FileDescriptor fd, String filterName, d.a_2 callback, AtomicReference future) {
        this.handler = handler;
        this.editor = editor;
        this.fd = fd;
        this.filterName = filterName;
        this.callback = callback;
        this.future = future;
    }

    @Override
    public void run() {
        // Any exception from the editor is caught, so the callback hears once either way, on the
        // handler's thread.
        try {
            Bitmap result = editor.a(fd, filterName);
            // The callback never runs on this worker thread; the result is handed over in the
            // posted lambda.
            handler.post(() -> callback.onFiltered(result));
        } catch (Exception e) {
            handler.post(() -> callback.onFailed(e));
        }
    }
}
