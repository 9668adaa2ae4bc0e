package io.dcloud.splash;

import android.app.Activity;

import io.dcloud.sdk.core.entry.DCloudAOLSlot;
import io.dcloud.sdk.core.module.DCBaseAOLLoader;

import org.json.JSONObject;

/**
 * Loads an ad for a position: takes a loader from obtainLoader, requests the ad config for the
 * config callback, keeps the loaded ad and tells the listener the result or the error.
 */
public abstract class AdBaseContainer implements AdLoadListener {
    private final Activity activity;
    public final int posId;
    public Object loadedAd;
    public AdLoadListener loadListener;
    public AdConfigRequest.AdCallbackBase configCallback;
    /** The last config that arrived. */
    public JSONObject adConfig;

    public AdBaseContainer(Activity activity, int posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setConfigCallback(AdConfigRequest.AdCallbackBase callback) {
        configCallback = callback;
    }

    public abstract int getType();

    /** A loader for this position, or null when there is none. */
    public abstract DCBaseAOLLoader obtainLoader();

    public void load(DCloudAOLSlot slot, AdLoadListener listener) {
        loadListener = listener;
        // The listener is stored first, so the early error below still reaches it.
        DCBaseAOLLoader loader = obtainLoader();
        if (loader == null) {
            // With no loader, the listener hears -5002 and no config is requested.
            dispatchError(-5002, "no ad adapter");
            return;
        }
        ((AdSlotLoader) loader).load(slot, this);
        // setConfigCallback must have been called before load.
        AdConfigRequest.request(configCallback);
    }

    public void handleConfig(JSONObject config) {
        adConfig = config;
    }

    public void dispatchError(int code, String msg) {
        onError(code, msg);
    }

    @Override
    public void onResult(AdLoadResult result) {
        // The ad is kept even when no listener is set.
        loadedAd = result.ad;
        if (loadListener != null) {
            loadListener.onResult(result);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (loadListener != null) {
            loadListener.onError(code, msg);
        }
    }
}
