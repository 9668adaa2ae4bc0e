package io.dcloud.splash;

/**
 * Holds the settings the host initialises the ads with.
 */
public final class AdRuntime {
    private static final AdRuntime INSTANCE = new AdRuntime();
    /**
     * volatile, so an init on one thread is seen by others. configPath is null until init.
     */
    private volatile AdInitConfig initConfig = new AdInitConfig("", "", null);

    public static AdRuntime getInstance() {
        return INSTANCE;
    }

    public void init(AdInitConfig config) {
        initConfig = config;
    }

    public AdInitConfig getInitConfig() {
        return initConfig;
    }
}
