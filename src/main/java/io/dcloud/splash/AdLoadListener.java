package io.dcloud.splash;

/**
 * Hears how an ad load ended.
 */
public interface AdLoadListener {
    void onResult(AdLoadResult result);

    /**
     * AdBaseContainer sends -5002 here when it has no loader.
     */
    void onError(int code, String msg);
}
