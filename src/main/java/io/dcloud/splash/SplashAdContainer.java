/*
 * Loads and shows splash ads for one ad position, and can lay a clickable image over them. load
 * turns the splash config into a slot and hands it to the base container. The config request then
 * reports back through SplashListener, which hands out the returned config entries one per loader:
 * it reuses loaders already in pendingLoaders and creates more through the dcloud adapter when
 * there are more entries than loaders. loadImageFromConfig fetches an image named by a JSON
 * config, wraps it in a positioned layout and passes it to the load listener on the main thread. A
 * tap removes the overlay, opens its URL and reports the click in the background.
 */
package io.dcloud.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.dcloud.sdk.core.adapter.IAdAdapter;
import io.dcloud.sdk.core.entry.DCloudAOLSlot;
import io.dcloud.sdk.core.entry.SplashAOLConfig;
import io.dcloud.sdk.core.interfaces.AOLLoader;
import io.dcloud.sdk.core.module.DCBaseAOLLoader;
import io.dcloud.sdk.core.util.AdSizeUtil;
import io.dcloud.sdk.core.util.MainHandlerUtil;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashAdContainer extends AdBaseContainer {

    /**
     * Loaders waiting for a config entry. onArrayLoaded reads them in insertion order without
     * removing them; only obtainLoader takes them out.
     */
    private final Queue pendingLoaders = new ConcurrentLinkedQueue();
    private SplashAOLConfig splashConfig;

    public SplashAdContainer(Activity activity, int posId) {
        super(activity, posId);
        setConfigCallback(new SplashListener());
    }

    /**
     * Asks the registered dcloud adapter for a loader for this position and queues it before
     * returning it. If no such adapter is registered, it returns null and queues nothing.
     */
    private DCBaseAOLLoader createLoader() {
        IAdAdapter adapter = AdAdapterRegistry.getInstance().getAdapter("dcloud");
        if (adapter != null) {
            DCBaseAOLLoader loader = adapter.getAd(getActivity(), posId);
            pendingLoaders.add(loader);
            return loader;
        }
        return null;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Keeps the config for getSplashConfig and passes only its width and height on to the base
     * load, as a slot.
     */
    public void load(SplashAOLConfig config, AdLoadListener listener) {
        splashConfig = config;
        DCloudAOLSlot slot = new DCloudAOLSlot.Builder()
                .height(config.getHeight())
                .width(config.getWidth())
                .build();
        super.load(slot, listener);
    }

    public SplashAOLConfig getSplashConfig() {
        return splashConfig;
    }

    /**
     * Does nothing when config is null or has an empty src. Otherwise the src string becomes the
     * request model, is fetched as a bitmap and is delivered to the target below on the main
     * executor.
     */
    public void loadImageFromConfig(JSONObject config) {
        if (config != null) {
            String src = config.optString("src");
            if (!TextUtils.isEmpty(src)) {
                Activity activity = getActivity();
                // Fails fast, before any request is built, if the activity is gone.
                ImageUtil.Preconditions.checkNotNull(activity,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                ImageLoader.RequestBuilder request = ImageLoader.Core.get(activity).requestManagerRetriever.get(activity)
                        .as(Bitmap.class).apply(ImageLoader.RequestManager.BITMAP_OPTIONS);
                // The model is set directly on the builder, together with the flag that marks it
                // as set.
                request.model = src;
                request.isModelSet = true;
                request.into(new ImageTargets.CustomTarget() {
                    @Override
                    public void onResourceReady(Object resource, ImageTransitions.Transition transition) {
                        onBitmapReady((Bitmap) resource, transition);
                    }

                    public void onBitmapReady(Bitmap bitmap, ImageTransitions.Transition transition) {
                        // Without a pos object the bitmap is dropped and no overlay is shown.
                        JSONObject pos = config.optJSONObject("pos");
                        if (pos == null) {
                            return;
                        }
                        RelativeLayout layout = new RelativeLayout(getActivity());
                        ImageView view = new ImageView(getActivity());
                        // Each size and side is read in dp and converted to px; missing keys fall
                        // back to the defaults given here.
                        int width = AdSizeUtil.pxFromDp(pos.optInt("width", -2),
                                getActivity().getResources().getDisplayMetrics());
                        int height = AdSizeUtil.pxFromDp(pos.optInt("height", -2),
                                getActivity().getResources().getDisplayMetrics());
                        int left = AdSizeUtil.pxFromDp(pos.optInt("left", -1),
                                getActivity().getResources().getDisplayMetrics());
                        int right = AdSizeUtil.pxFromDp(pos.optInt("right", -1),
                                getActivity().getResources().getDisplayMetrics());
                        int top = AdSizeUtil.pxFromDp(pos.optInt("top", -1),
                                getActivity().getResources().getDisplayMetrics());
                        int bottom = AdSizeUtil.pxFromDp(pos.optInt("bottom", -1),
                                getActivity().getResources().getDisplayMetrics());
                        view.setImageBitmap(bitmap);
                        // FIT_XY stretches the bitmap to exactly the converted width and height.
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        layout.addView(view, new ViewGroup.LayoutParams(width, height));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only one horizontal and one vertical margin is applied. A usable right
                        // wins over left, and a usable bottom wins over top. A side counts as
                        // usable when its converted value is zero or more.
                        if (right >= 0) {
                            params.rightMargin = right;
                        } else if (left >= 0) {
                            params.leftMargin = left;
                        }
                        if (bottom >= 0) {
                            params.bottomMargin = bottom;
                        } else if (top >= 0) {
                            params.topMargin = top;
                        }
                        //根据设置的边距选择对齐的角：START/END 与 TOP/BOTTOM 的组合
                        if (left >= 0) {
                            if (top >= 0) {
                                params.gravity = 8388659;
                            }
                            if (bottom >= 0) {
                                params.gravity = 8388691;
                            }
                        }
                        // This check comes after the left block, so when both left and right are
                        // usable the right-side corner is kept. Within each block, bottom likewise
                        // overrides top. If neither block matches, gravity keeps the value set by
                        // the constructor.
                        if (right >= 0) {
                            if (top >= 0) {
                                params.gravity = 8388661;
                            }
                            if (bottom >= 0) {
                                params.gravity = 8388693;
                            }
                        }
                        // The click listener goes on the image, but a click removes the whole
                        // layout.
                        view.setOnClickListener(clicked -> onRedBagClick(layout, config, clicked));
                        // The overlay is handed over through the main handler so the listener
                        // receives it on the UI thread.
                        postRedBagLayout(layout, params);
                    }

                    // Detaches the overlay first if it is attached. It then opens url in a browser
                    // for click_action browser, or in a web view for url. Any other value only
                    // reports the click.
                    private void onRedBagClick(RelativeLayout layout, JSONObject object, View view) {
                        if (layout.getParent() != null) {
                            ((ViewGroup) layout.getParent()).removeView(layout);
                        }
                        String clickAction = object.optString("click_action", "");
                        if (clickAction.equals("browser")) {
                            AdClickHelper.openInBrowser(getActivity(), object.optString("url"));
                        } else if (clickAction.equals("url")) {
                            AdClickHelper.openInWebView(getActivity(), object.optString("url"));
                        }
                        // The ids are read on the calling thread; only the report itself runs on
                        // the pool.
                        String appId = AdRuntime.getInstance().getInitConfig().getAppId();
                        String adId = AdRuntime.getInstance().getInitConfig().getAdId();
                        AdThreadPool.getInstance().execute(() -> reportClick(appId, object, adId));
                    }

                    private void reportClick(String appId, JSONObject object, String adId) {
                        // Sends the click event with the entry's tid. The activity is read when
                        // the task runs, not when it was queued.
                        AdEventReporter.report(getActivity(), appId, object.optString("tid"), adId, 10, "");
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {}
                }, request, ImageExecutors.Main.EXECUTOR);
            }
        }
    }

    /**
     * Shows the loaded ad in the given group only when it is a DCBaseAOLLoader; otherwise nothing
     * happens.
     */
    public void showIn2(ViewGroup viewGroup) {
        if (this.loadedAd instanceof DCBaseAOLLoader)
            ((DCBaseAOLLoader) this.loadedAd).showIn(viewGroup);
    }

    private void showRedBagLayout(RelativeLayout redBagContainer, FrameLayout.LayoutParams bodyParam) {
        // Listeners of any other type never receive the overlay.
        if (loadListener instanceof AOLLoader.SplashAOLLoadListener) {
            ((AOLLoader.SplashAOLLoadListener) loadListener).redBag(redBagContainer, bodyParam);
        }
    }

    public void postRedBagLayout(RelativeLayout redBagContainer, FrameLayout.LayoutParams bodyParam) {
        MainHandlerUtil.getMainHandler().post(() -> showRedBagLayout(redBagContainer, bodyParam));
    }

    @Override
    public void onResult(AdLoadResult result) {
        super.onResult(result);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    @Override
    public DCBaseAOLLoader obtainLoader() {
        // Takes the oldest queued loader, or creates one when the queue is empty. A loader created
        // here is also left in the queue by createLoader.
        if (pendingLoaders.isEmpty()) {
            return createLoader();
        }
        return (DCBaseAOLLoader) pendingLoaders.remove();
    }

    /**
     * Receives the results of the ad config request and routes them to the queued loaders and to
     * the load listener.
     */
    public class SplashListener extends AdConfigRequest.AdCallbackBase {

        public SplashListener() {
            super("");
        }

        @Override
        public void onArrayLoaded(JSONArray array, boolean cached) {
            // A null or empty array gives every queued loader a null entry, and no loader is
            // created.
            if (array == null || array.length() == 0) {//为空数组，所有正在等待的都传入空配置
                for (Object loader : pendingLoaders) {
                    ((AdSlotLoader) loader).onArrayLoaded(null, true);
                }
                return;
            }
            //队列是否有等待加载的对象
            int size = pendingLoaders.size();
            // Example: with two queued loaders and three entries, the loop gives entries 0 and 1
            // to the queued loaders, and step 2 creates one loader for entry 2. With three queued
            // loaders and one entry, the last two loaders get null.
            if (size > 0) {
                //1.有等待的对象，先从等待队列获取
                int i = 0;
                for (Iterator iterator = pendingLoaders.iterator(); iterator.hasNext(); ) {
                    Object loader = iterator.next();
                    if (array.length() > i) {
                        // Each loader receives a one-element array wrapping its own entry. The
                        // cached flag passed here is true in every call, whatever the cached
                        // argument was.
                        JSONArray entry = new JSONArray();
                        entry.put(array.opt(i));
                        ((AdSlotLoader) loader).onArrayLoaded(entry, true);
                    } else {
                        //数据用完了
                        ((AdSlotLoader) loader).onArrayLoaded(null, true);
                    }
                    i++;
                }
                //2.判断广告配置数组长度，大于等待队列 需要手动创建新的slot加载
                if (array.length() > i) {
                    for (int j = i; j < array.length(); j++) {
                        // createLoader queues the new loader, which is fed its entry at once. If
                        // no adapter is registered, the entry is skipped.
                        AdSlotLoader slotLoader = (AdSlotLoader) createLoader();
                        if (slotLoader != null) {
                            JSONArray entry = new JSONArray();
                            entry.put(array.opt(j));
                            slotLoader.onArrayLoaded(entry, true);
                        }
                    }
                }
            } else {
                //3.没有等待的slot，每个配置都创建新的
                for (int i = 0; i < array.length(); i++) {
                    // Same one-entry-per-new-loader rule as step 2, starting from entry 0.
                    AdSlotLoader slotLoader = (AdSlotLoader) createLoader();
                    if (slotLoader != null) {
                        JSONArray entry = new JSONArray();
                        entry.put(array.opt(i));
                        slotLoader.onArrayLoaded(entry, true);
                    }
                }
            }
        }

        @Override
        public void onArrayEmpty(JSONArray array) {
        }


        @Override
        public void onConfigLoaded(JSONObject jsonObject) {
            super.onConfigLoaded(jsonObject);
            try {
                //去掉cfgs后，通过反射交给监听器的getConfig方法
                JSONObject noCfgsJsonObject = new JSONObject(jsonObject.toString());
                noCfgsJsonObject.remove("cfgs");
                // getDeclaredMethod only finds a getConfig declared on the listener's own class,
                // not an inherited one. Any exception, including a missing method, is swallowed,
                // so handleConfig still runs.
                Method getConfig = loadListener.getClass().getDeclaredMethod("getConfig", JSONObject.class);
                getConfig.invoke(loadListener, noCfgsJsonObject);
            } catch (Exception e) {
            }
            handleConfig(jsonObject);
        }

        @Override
        public void onLoadFailed(int code, String msg) {
            super.onLoadFailed(code, msg);
            // After the base handling, the error is also passed on through dispatchError.
            dispatchError(code, msg);
        }

    }

}
