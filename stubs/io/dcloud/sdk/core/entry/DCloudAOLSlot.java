// Stand-in for the ad SDK's ad slot: the size asked for.
package io.dcloud.sdk.core.entry;

public class DCloudAOLSlot {
    public final int width;
    public final int height;

    DCloudAOLSlot(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public DCloudAOLSlot build() {
            return new DCloudAOLSlot(width, height);
        }
    }
}
