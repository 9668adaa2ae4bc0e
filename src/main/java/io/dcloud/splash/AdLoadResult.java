package io.dcloud.splash;

import io.dcloud.sdk.core.module.DCBaseAOLLoader;

import org.json.JSONObject;

/**
 * A loaded ad: the loader that holds it and the config entry it was loaded from.
 */
public final class AdLoadResult {
    /**
     * The loader itself is the ad. AdBaseContainer keeps it as loadedAd.
     */
    public final DCBaseAOLLoader ad;
    public final JSONObject config;

    public AdLoadResult(DCBaseAOLLoader ad, JSONObject config) {
        this.ad = ad;
        this.config = config;
    }
}
