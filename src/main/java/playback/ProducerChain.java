package playback;

import android.graphics.Bitmap;

import pipeline.ImagePipeline;
import throttle.ThrottleConfig;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Times an animation: which frame is due on the clock since it started, and when the next one is;
 * frames come from the backend, timing from the info backend.
 */
public final class ProducerChain {
    public final ImagePipeline backend;
    public final ImagePipeline info;
    public final ThrottleConfig clock;
    public final ScheduledExecutorService scheduler;
    /**
     * -1 means not started; the first position() call sets it from the clock.
     */
    public long startTime = -1;

    public ProducerChain(ImagePipeline backend, ImagePipeline info, ThrottleConfig clock, ScheduledExecutorService scheduler) {
        this.backend = backend;
        this.info = info;
        this.clock = clock;
        this.scheduler = scheduler;
    }

    public long totalDuration() {
        long total = 0;
        for (int i = 0; i < info.getFrameCount(); i++) {
            total += info.getDuration(i);
        }
        return total;
    }

    /** Milliseconds into the current loop; the clock starts at the first call. */
    private long position() {
        long now = clock.now();
        if (startTime < 0) {
            startTime = now;
        }
        long total = totalDuration();
        // Zero total duration keeps the position at 0 and avoids a modulo by zero. With frames of
        // 100 and 200 ms, 450 ms elapsed gives 150.
        return total > 0 ? (now - startTime) % total : 0;
    }

    /** The frame index due now. */
    public int frameDue() {
        long at = position();
        int index = 0;
        // The last frame is never stepped past. At 150 with 100 and 200 ms: 150 >= 100 moves to
        // frame 1 with 50 left.
        while (index < info.getFrameCount() - 1 && at >= info.getDuration(index)) {
            at -= info.getDuration(index);
            index++;
        }
        return index;
    }

    /** Milliseconds until the frame after the one due now. */
    public long untilNext() {
        long at = position();
        long end = 0;
        for (int i = 0; i < info.getFrameCount(); i++) {
            end += info.getDuration(i);
            if (at < end) {
                // At 150 with 100 and 200 ms, frame 1 ends at 300, so 150 ms remain.
                return end - at;
            }
        }
        // Reached only when at is not before any frame end, as with all durations zero; the result
        // is then at least 1.
        return Math.max(1, totalDuration());
    }

    public Bitmap frame(int index) {
        return backend.getFrame(index);
    }
}
