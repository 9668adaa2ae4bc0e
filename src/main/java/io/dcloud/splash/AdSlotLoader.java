package io.dcloud.splash;

import io.dcloud.sdk.core.entry.DCloudAOLSlot;

import org.json.JSONArray;

/**
 * A loader that waits for its ad config: load names the slot and who hears the result, and
 * onArrayLoaded hands it a one-entry config array, or null when there is none.
 */
public interface AdSlotLoader {
    /**
     * AdBaseContainer calls this before it requests the config.
     */
    void load(DCloudAOLSlot slot, AdLoadListener listener);

    void onArrayLoaded(JSONArray array, boolean cached);
}
