/*
 * Serves three unrelated jobs through one set of Object fields, chosen by constructor. The Context
 * constructor builds a download manager that loads stored tasks, starts a download only while
 * fewer than two are registered, and queues the rest. The no-argument constructor builds tables of
 * resource ids that getTintListForResource matches against. The eight-argument constructor builds
 * an image factory whose createDrawable wraps a GIF result in an animated drawable pipeline. Most
 * instance methods cast the fields to the types they need, so each works only on an instance built
 * by the matching constructor and otherwise throws ClassCastException. The static tint helpers
 * read no fields.
 */
package app.download;

import tasks.TaskQueue;

import options.CodecOptions;

import dispatch.DownloadDispatcher;

import frames.FrameCache;
import frames.FrameLoader;

import app.image.DelegatingHolder;

import image.PassthroughDecoder;

import codec.CodecConfig;

import codec.PoolAdapter;

import app.image.codec.TaggedDelegate;

import download.DownloadTask;

import runner.ScheduledTaskRunner;
import runner.TaskRunner;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.ThemeUtils;

import io.dcloud.base.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.animated.gif.GifImage;
import com.facebook.common.time.RealtimeSinceBootClock;

import request.ImageRequest;
import pipeline.PipelineBuilder;
import request.RequestListener;

import provider.DrawableProvider;
import factory.ImageFactory;

import storage.DownloadStorage;
import db.DatabaseHelper;
import model.DownloadChunk;
import model.DownloadInfo;
import launch.StartTask;
import worker.ChunkTask;

import result.CloseableResult;
import result.ImageResult;
import owner.MenuOwner;
import memory.MemoryPool;
import memory.PoolAllocator;
import pipeline.Decoder;
import pipeline.ImagePipeline;
import keys.CacheKey;
import keys.NodeIterator;
import holder.PipelineHolder;
import store.CacheStore;
import playback.ProducerChain;
import throttle.ThrottleConfig;
import animated.AnimatedDrawable;
import color.ColorMath;
import res.ColorResources;
import executors.TaskExecutor;
import pooling.PoolFactory;
import listeners.ListenerSet;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * supports and createDrawable serve both interfaces; the download and tint methods sit beside them
 * on the same fields.
 */
public final class GifDownloadManager implements DrawableProvider, ImageFactory {

    // These fields hold different collaborators depending on the constructor used.
    public final Object pool;

    public final Object executor;

    /**
     * In the download role this is the active DownloadTask map keyed by download id, and its size
     * gates submitDownload.
     */
    public final Object taskMap;

    /**
     * In the download role this holds waiting downloads, starting with the list returned by
     * loadTasks; cancelDownload removes entries.
     */
    public final Object taskList;

    public final Object dispatcher;

    public final Object dbHelper;

    public static GifDownloadManager instance;

    public GifDownloadManager(Context context) {
        pool = new DownloadStorage();
        // The helper is given the same DownloadStorage that is kept in pool.
        dbHelper = new DatabaseHelper(context, (DownloadStorage) pool);
        ((DatabaseHelper) dbHelper).loadTasks();
        taskList = ((DatabaseHelper) dbHelper).loadTasks();
        taskMap = new ConcurrentHashMap<>();

        // Runs DatabaseHelper.updateSql once per construction with 4 and 5 bound, before any
        // download is submitted.
        String sql = DatabaseHelper.updateSql;
        Object[] params = {4, 5};
        ((DatabaseHelper) dbHelper).database.execSQL(sql, params);

        // Two worker threads, handed to each DownloadTask that submitDownload creates.
        executor = Executors.newFixedThreadPool(2);
        // submitDownload and cancelDownload report every status change through this dispatcher.
        dispatcher = new DownloadDispatcher((DatabaseHelper) dbHelper);
    }

    /**
     * Scans linearly and returns true at the first equal element. An empty array gives false, and
     * a null array throws NullPointerException. For example, {5, 9} with 9 returns true at the
     * second element.
     */
    public static boolean containImages(int[] editPlaceholder, int color) {
        for (int item : editPlaceholder) {
            if (item == color) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList uses the first entry whose state set matches. Disabled therefore wins over
     * pressed and focused, and EMPTY_STATE_SET, placed last, is the fallback that returns
     * baseColor.
     */
    public static ColorStateList createTintList(Context context, int baseColor) {
        final int[][] states = new int[4][];
        final int[] colors = new int[4];
        final int colorEdit = ThemeUtils.getThemeAttrColor(context, 2130837596);

        states[0] = ThemeUtils.DISABLED_STATE_SET;
        colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, 2130837594);
        states[1] = ThemeUtils.PRESSED_STATE_SET;
        // Pressed and focused share one color: the theme color read above blended with baseColor.
        colors[1] = ColorMath.blend(colorEdit, baseColor);
        states[2] = ThemeUtils.FOCUSED_STATE_SET;
        colors[2] = ColorMath.blend(colorEdit, baseColor);
        states[3] = ThemeUtils.EMPTY_STATE_SET;
        colors[3] = baseColor;

        return new ColorStateList(states, colors);
    }

    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        // Mutates only when DrawableUtils allows it, so the filter goes on this drawable's own
        // state rather than state shared with drawables from the same resource. A null mode falls
        // back to DEFAULT_MODE.
        if (DrawableUtils.canSafelyMutateDrawable(drawable)) {
            drawable = drawable.mutate();
        }

        drawable.setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(color, (mode != null ? mode : AppCompatDrawableManager.DEFAULT_MODE)));
    }
    @Override
    public boolean supports(CloseableResult closeableResult) {
        // createDrawable casts without checking, so callers are expected to ask here first.
        return closeableResult instanceof ImageResult;
    }
    @Override
    public Drawable createDrawable(CloseableResult closeableResult) {
        ImageResult imageResult = (ImageResult) closeableResult;
        Bitmap.Config bitmapConfig = null;
        GifImage ownerImage = null;

        // The image found under the result's lock only supplies the bitmap config that is handed
        // to the FrameLoader.
        synchronized(imageResult) {
            MenuOwner lockedOwner = imageResult.owner;
            if (lockedOwner != null) {
                ownerImage = (GifImage) lockedOwner.image;
            }
        }

        MenuOwner owner = imageResult.getOwner();
        // Throws NullPointerException when getOwner returned null, before any buffer is allocated.
        owner.getClass();
        if (ownerImage != null) {
            bitmapConfig = ownerImage.a;
        }
        GifImage gifImage = (GifImage) owner.image;
        int width = gifImage.k();
        int height = gifImage.h();
        Rect gifImgRect = new Rect(0, 0, width, height);
        // taskMap must be the PoolAllocator stored by the eight-argument constructor; it allocates
        // a buffer for the owner and this rectangle.
        MemoryPool pooledByteBuffer = ((PoolAllocator) taskMap).allocate(owner, gifImgRect);

        int swapDecoration = 2;
        Decoder animatedImageDecoder;
        // With 2, the decoder is a NodeIterator over a holder keyed by the owner's hash code, with
        // flag false. A value of 1 would pass true, 3 a CodecOptions with mode -1, and any other
        // value a PassthroughDecoder.
        if (swapDecoration == 2) {
            animatedImageDecoder = new NodeIterator(new PipelineHolder(new CacheKey(owner.hashCode(), false), ((PoolAdapter) pool)), false);
        } else if (swapDecoration == 1) {
            animatedImageDecoder = new NodeIterator(new PipelineHolder(new CacheKey(owner.hashCode(), false), ((PoolAdapter) pool)), true);
        } else if (swapDecoration != 3) {
            animatedImageDecoder = new PassthroughDecoder();
        } else {
            CodecOptions animatedNopCodec = new CodecOptions();
            animatedImageDecoder = animatedNopCodec;
            animatedNopCodec.mode = -1;
        }

        PipelineHolder animatedImageFactory = new PipelineHolder();
        // The backend wraps the factory and then becomes its delegate, so the factory must exist
        // first. The new MenuOwner shares the pooled buffer.
        DelegatingHolder backend = new DelegatingHolder(5, animatedImageFactory);
        animatedImageFactory.delegate = backend;
        animatedImageFactory.decoder = animatedImageDecoder;
        animatedImageFactory.memory = pooledByteBuffer;
        animatedImageFactory.owner = new MenuOwner(pooledByteBuffer, backend);


        FrameCache animatedDrawableCache;
        FrameLoader animatedDrawableBackendFrameRenderer;

        int swapAllocate = 3;
        // With 3, a three-entry FrameCache and a FrameLoader are built, and a null config falls
        // back to ARGB_8888. A value of 0 or less would leave both null.
        if (swapAllocate > 0) {
            animatedDrawableCache = new FrameCache(swapAllocate, 0);
            animatedDrawableBackendFrameRenderer = new FrameLoader(((CacheStore)dbHelper),
                    animatedImageFactory,
                    (bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig),
                    ((ExecutorService) executor));
        } else {
            animatedDrawableCache = null;
            animatedDrawableBackendFrameRenderer = null;
        }

        ImagePipeline animatedDrawableBackendBase =
                new ImagePipeline(((CacheStore)dbHelper), animatedImageDecoder, new TaggedDelegate(4, pooledByteBuffer),
                        animatedImageFactory, animatedDrawableCache, animatedDrawableBackendFrameRenderer);
        // The pipeline fills both of the first two slots. dispatcher and taskList supply the
        // throttle and scheduler, and the AnimatedDrawable draws from this chain.
        ProducerChain animatedDrawableBackend =
                new ProducerChain(animatedDrawableBackendBase, animatedDrawableBackendBase,
                        ((ThrottleConfig)dispatcher), ((ScheduledExecutorService)taskList));
        return new AnimatedDrawable( animatedDrawableBackend);
    }
    public ColorStateList getTintListForResource(Context context, int resId) {

        if (resId == 2131099668) {
            return ColorResources.getColorStateList(context, R.color.tint_checkable);
        } else if (resId == 2131099718) {
            return ColorResources.getColorStateList(context, R.color.tint_spinner);
        } else if (resId == 2131099717) {
            final int[][] states = new int[3][];
            final int[] colors = new int[3];
            final ColorStateList thumbColor = ThemeUtils.getThemeAttrColorStateList(context, 2130837601);
            // A missing or single-color theme list is rebuilt from theme colors. A stateful list
            // supplies its own disabled and default colors. Either way, the checked color comes
            // from the theme.
            if (thumbColor == null || !thumbColor.isStateful()) {
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, 2130837601);
                states[1] = ThemeUtils.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, 2130837595);
                states[2] = ThemeUtils.EMPTY_STATE_SET;
                colors[2] = ThemeUtils.getThemeAttrColor(context, 2130837601);
            } else {
                states[0] = ThemeUtils.DISABLED_STATE_SET;
                colors[0] = thumbColor.getColorForState(states[0], 0);
                states[1] = ThemeUtils.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, 2130837595);
                states[2] = ThemeUtils.EMPTY_STATE_SET;
                colors[2] = thumbColor.getDefaultColor();
            }

            return new ColorStateList(states, colors);
        } else if (resId == 2131099656) {
            return createTintList(context, ThemeUtils.getThemeAttrColor(context, 2130837594));

        } else if (resId == 2131099650) {
            // With base 0, pressed and focused blend the theme color with 0, and the default state
            // stays 0.
            return createTintList(context, 0);
        } else if (resId == 2131099655) {
            return createTintList(context, ThemeUtils.getThemeAttrColor(context, 2130837592));

        } else if (resId == 2131099715 ||resId == 2131099716) {
            return ColorResources.getColorStateList(context, R.color.tint_seek_thumb);

        } else if (containImages((int[]) taskMap,resId)) {
            return ThemeUtils.getThemeAttrColorStateList(context, 2130837597);
        } else if (containImages((int[]) dbHelper,resId)) {
            return ColorResources.getColorStateList(context, R.color.tint_edit_text);

        } else if (containImages((int[]) pool,resId)) {
            return ColorResources.getColorStateList(context, R.color.tint_default);

        } else if (resId == 2131099712) {
            return ColorResources.getColorStateList(context, R.color.tint_switch_track);

        }
        return null;
    }

    public PipelineBuilder acquireRequest(ImageRequest request, boolean cacheable, boolean progressive) {
        // pool must be a TaskQueue. The three fields are written under the builder's lock, so code
        // that synchronizes on it reads them together.
        PipelineBuilder builder = (PipelineBuilder) ((TaskQueue) pool).acquire();
        synchronized (builder) {
            builder.request = request;
            builder.cacheable = cacheable;
            builder.progressive = progressive;
        }
        return builder;
    }
    // 提交下载任务
    public void submitDownload(DownloadInfo downloadInfo) {
        DownloadDispatcher downloadDispatcher = (DownloadDispatcher) dispatcher;
        ConcurrentHashMap<Integer, DownloadTask> map = (ConcurrentHashMap) taskMap;
        DownloadStorage chunkStorage = (DownloadStorage) pool;
        // For example, with two tasks registered, a third gets status 3, is queued only once even
        // if submitted again, and is only dispatched.
        if (map.size() >= 2) {      // 超过任务数最大值
            downloadInfo.status = 3;
            // Kept in taskList, where DownloadTask.finishIfComplete looks for the next waiting one.
            if (!((ArrayList) taskList).contains(downloadInfo)) {
                ((ArrayList) taskList).add(downloadInfo);
            }
            downloadDispatcher.dispatch(downloadInfo);
            return;
        }
        DownloadTask downloadTask = new DownloadTask((ExecutorService) executor, downloadDispatcher, downloadInfo, chunkStorage, this);
        // Registered before status 1 is dispatched, so it counts toward the limit from that point.
        map.put(downloadInfo.id, downloadTask);

        downloadInfo.status = 1;
        downloadDispatcher.dispatch(downloadInfo);

        DownloadInfo info = downloadTask.info;
        // A size of zero or less gets a single StartTask with 0 as its last argument; status 2 is
        // not set on this path.
        if (info.size <= 0) {
            downloadTask.executor.submit(new StartTask(downloadTask.storage, info, downloadTask, 0));
            return;
        }
        ArrayList<DownloadChunk> list = info.chunks;
        // Each stored chunk becomes a submitted ChunkTask that is also kept in pendingTasks.
        // Status 2 is dispatched once all are queued, even for an empty chunk list.
        for (int i = 0; i < list.size(); i++) {
            DownloadChunk chunk = list.get(i);
            ChunkTask chunkTask = new ChunkTask(chunk, downloadTask.storage, downloadTask.pool, downloadTask.info, downloadTask);
            downloadTask.executor.submit(chunkTask);
            downloadTask.pendingTasks.add(chunkTask);
        }
        info.status = 2;
        downloadTask.storage.dispatch(info);
    }
    public void cancelDownload(DownloadInfo downloadInfo) {
        // Status 7 is set before the dispatch below. Removal from both collections frees a slot
        // for submitDownload.
        downloadInfo.status = 7;

        ((ConcurrentHashMap) taskMap).remove(Integer.valueOf(downloadInfo.id));
        ((ArrayList) taskList).remove(downloadInfo);

        SQLiteDatabase database = ((DatabaseHelper) dbHelper).database;
        // Leaves no row for this id in either table.
        database.delete("download_info", "_id=?", new String[]{String.valueOf(downloadInfo.id)});
        database.delete("download_thread_info", "downloadInfoId=?", new String[]{String.valueOf(downloadInfo.id)});

        ((DownloadDispatcher) dispatcher).dispatch(downloadInfo);
    }

    /**
     * Fills every field with an int[] of resource ids; only taskMap, dbHelper and pool are scanned
     * by getTintListForResource.
     */
    public GifDownloadManager() {
        executor = new int[]{
                2131099731,
                2131099729,
                2131099648
        };
        taskMap = new int[]{
                2131099672,
                2131099713,
                2131099679,
                2131099674,
                2131099675,
                2131099678,
                2131099677
        };
        taskList = new int[]{
                2131099728,
                2131099730,
                2131099665,
                2131099721,

                2131099722,
                2131099724,
                2131099726,
                2131099723,
                2131099725,
                2131099727
        };
        dispatcher = new int[]{
                2131099703,
                2131099663,
                2131099702
        };
        dbHelper = new int[]{
                2131099719,
                2131099732
        };
        pool = new int[]{
                2131099651,
                2131099657,
                2131099652,
                2131099658
        };
    }

    public GifDownloadManager(PoolAllocator allocator, ScheduledTaskRunner scheduler, TaskRunner runner, RealtimeSinceBootClock clock, CacheStore cacheStore, PoolAdapter poolAdapter, CodecConfig codecConfig, ListenerSet listenerSet) {
        // Places the allocator, cache store and pool adapter where createDrawable casts them.
        taskMap = allocator;
        taskList = scheduler;
        executor = runner;
        dispatcher = clock;
        dbHelper = cacheStore;
        pool = poolAdapter;
    }

    public GifDownloadManager(TaskExecutor firstExecutor, TaskExecutor secondExecutor, TaskExecutor thirdExecutor, TaskExecutor fourthExecutor, RequestListener listener) {
        // The pool comes from PoolFactory with 150 and a TaggedDelegate tagged 8 around this
        // instance.
        pool = PoolFactory.create(150, new TaggedDelegate(8, this));
        executor = firstExecutor;
        taskMap = secondExecutor;
        taskList = thirdExecutor;
        dispatcher = fourthExecutor;
        dbHelper = listener;
    }

}
