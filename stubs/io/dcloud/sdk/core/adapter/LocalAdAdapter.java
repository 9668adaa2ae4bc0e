// Stand-in for the ad network's adapter: gives local loaders.
package io.dcloud.sdk.core.adapter;

import android.app.Activity;

import io.dcloud.sdk.core.module.DCBaseAOLLoader;
import io.dcloud.sdk.core.module.LocalAdLoader;

public class LocalAdAdapter implements IAdAdapter {
    @Override
    public DCBaseAOLLoader getAd(Activity activity, int posId) {
        return new LocalAdLoader(activity, posId);
    }
}
