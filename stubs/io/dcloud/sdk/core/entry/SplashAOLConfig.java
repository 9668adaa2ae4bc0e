// Stand-in for the ad SDK's splash config: the splash size.
package io.dcloud.sdk.core.entry;

public class SplashAOLConfig {
    private final int width;
    private final int height;

    public SplashAOLConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
