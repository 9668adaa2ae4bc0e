package io.dcloud.splash;

/**
 * The ad runtime's settings: the app and ad ids, and the local JSON file that holds the ad config.
 */
public final class AdInitConfig {
    private final String appId;
    private final String adId;
    /**
     * May be null. AdConfigRequest then fails with -5001 instead of reading.
     */
    public final String configPath;

    public AdInitConfig(String appId, String adId, String configPath) {
        this.appId = appId;
        this.adId = adId;
        this.configPath = configPath;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }
}
