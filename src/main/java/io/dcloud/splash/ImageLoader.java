package io.dcloud.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Loads an image from a local file or a URL into a Bitmap and hands it to a target.
 */
public final class ImageLoader {

    public static final class Core {
        private static Core instance;
        public final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();

        /**
         * Synchronized, so concurrent first calls share one instance. context is not kept.
         */
        public static synchronized Core get(Context context) {
            if (instance == null) {
                instance = new Core();
            }
            return instance;
        }
    }

    public static final class RequestManagerRetriever {
        /**
         * Returns a fresh manager on each call. The activity is neither kept nor tracked.
         */
        public RequestManager get(Activity activity) {
            return new RequestManager();
        }
    }

    public static final class RequestManager {
        /** Options that decode to a Bitmap. */
        public static final RequestBuilder BITMAP_OPTIONS = new RequestBuilder(Bitmap.class);

        public RequestBuilder as(Class<?> resourceClass) {
            return new RequestBuilder(resourceClass);
        }
    }

    public static final class RequestBuilder {
        public final Class<?> resourceClass;
        public Object model;
        public boolean isModelSet;

        public RequestBuilder(Class<?> resourceClass) {
            this.resourceClass = resourceClass;
        }

        /**
         * Returns this without reading options.
         */
        public RequestBuilder apply(RequestBuilder options) {
            return this;
        }

        /**
         * Decodes request's model (a file path or URL) on AdThreadPool and delivers the Bitmap to
         * the target on the executor; an image that can't be read is not delivered.
         */
        public void into(ImageTargets.CustomTarget target, RequestBuilder request, Executor executor) {
            // It is request, not this, that must have a model. The check runs on the caller's
            // thread, so misuse fails at once.
            if (!request.isModelSet) {
                throw new IllegalArgumentException("You must call #load() before calling #into()");
            }
            // A null model becomes the text "null" and is then tried as a file path.
            String src = String.valueOf(request.model);
            AdThreadPool.getInstance().execute(() -> {
                Bitmap bitmap;
                // Anything with a scheme separator is fetched as a URL; everything else is decoded
                // as a local file.
                if (src.contains("://")) {
                    // A malformed URL and a network failure are both IOExceptions and end with
                    // nothing delivered.
                    try (InputStream in = new URL(src).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        bitmap = null;
                    }
                } else {
                    // Returns null for a missing or undecodable file.
                    bitmap = BitmapFactory.decodeFile(src);
                }
                // On a failed decode the target hears nothing: neither onResourceReady nor
                // onLoadCleared is called.
                if (bitmap != null) {
                    // An effectively final copy, so the lambda can capture it.
                    Bitmap loaded = bitmap;
                    // A null transition shows the image at once.
                    executor.execute(() -> target.onResourceReady(loaded, null));
                }
            });
        }
    }
}
