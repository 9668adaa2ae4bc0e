/*
 * Draws an animated image as a Drawable and redraws it on the main thread each time the chain says
 * the next frame is due. draw asks the chain which frame is due and paints it scaled into the
 * bounds. While running, it then schedules a task on the chain's scheduler that fires after
 * untilNext milliseconds and posts invalidateSelf to the main looper; the resulting draw schedules
 * the following one. Running simply means a pending future is held: start creates one, and stop
 * cancels and clears it.
 */
package animated;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import playback.ProducerChain;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Draws the frame of an animated image that is due by its clock; while running, it is redrawn on
 * the scheduler when the next frame is due.
 */
public final class AnimatedDrawable extends Drawable implements Animatable {
    public final ProducerChain chain;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Stays -1 until the first draw; after that it holds the index of the frame last painted.
     */
    public int lastFrame = -1;
    public ScheduledFuture<?> next;

    public AnimatedDrawable(ProducerChain chain) {
        this.chain = chain;
    }

    @Override
    public int getIntrinsicWidth() {
        return chain.info.image().k();
    }

    @Override
    public int getIntrinsicHeight() {
        return chain.info.image().h();
    }

    @Override
    public void draw(Canvas canvas) {
        lastFrame = chain.frameDue();
        canvas.drawBitmap(chain.frame(lastFrame), null, getBounds(), paint);
        if (isRunning()) {
            schedule();
        }
    }

    private void schedule() {
        // The scheduler's thread only posts the invalidation, so invalidateSelf and the draw that
        // follows both run on the main looper.
        next = chain.scheduler.schedule(() -> main.post(this::invalidateSelf), chain.untilNext(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void start() {
        if (!isRunning()) {
            chain.frameDue();
            schedule();
        }
    }

    @Override
    public void stop() {
        if (next != null) {
            // cancel(false) does not interrupt a task that has already started, so a post already
            // made still brings one draw; that draw sees next as null and does not schedule again.
            next.cancel(false);
            next = null;
        }
    }

    @Override
    public boolean isRunning() {
        return next != null;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
