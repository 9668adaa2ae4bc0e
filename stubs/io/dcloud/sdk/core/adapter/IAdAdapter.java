// Stand-in for the ad SDK's adapter: gives a loader for an ad position.
package io.dcloud.sdk.core.adapter;

import android.app.Activity;

import io.dcloud.sdk.core.module.DCBaseAOLLoader;

public interface IAdAdapter {
    DCBaseAOLLoader getAd(Activity activity, int posId);
}
