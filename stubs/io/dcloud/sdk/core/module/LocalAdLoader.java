// Stand-in for the ad network's loader: an ad made from its config entry's "title", no network.
package io.dcloud.sdk.core.module;

import android.app.Activity;
import android.widget.TextView;

import io.dcloud.sdk.core.entry.DCloudAOLSlot;
import io.dcloud.splash.AdLoadListener;
import io.dcloud.splash.AdLoadResult;
import io.dcloud.splash.AdSlotLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalAdLoader extends DCBaseAOLLoader implements AdSlotLoader {
    public AdLoadListener listener;
    /** Set once the config arrived: the entry, or null when there was none. */
    public JSONObject config;
    public boolean configArrived;

    public LocalAdLoader(Activity activity, int posId) {
        super(activity, posId);
    }

    @Override
    public void load(DCloudAOLSlot slot, AdLoadListener listener) {
        this.listener = listener;
        report();
    }

    @Override
    public void onArrayLoaded(JSONArray array, boolean cached) {
        config = array == null ? null : array.optJSONObject(0);
        configArrived = true;
        report();
    }

    private void report() {
        if (listener == null || !configArrived) {
            return;
        }
        if (config == null) {
            listener.onError(-5005, "no ad config");
            return;
        }
        TextView view = new TextView(activity);
        view.setText(config.optString("title"));
        adView = view;
        listener.onResult(new AdLoadResult(this, config));
    }
}
