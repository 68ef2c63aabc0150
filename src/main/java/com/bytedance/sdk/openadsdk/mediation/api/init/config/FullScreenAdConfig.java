/*
 * Full-screen ad settings that add size, a third user id, muted, mode4, a deprecated timeout,
 * autoplay and a second skippable flag to the base fields. FullScreenAdConfigBuilder presets
 * height 1080, width 1920, mode4 3000 and timeout 1, and build hands the builder to the private
 * constructor. That constructor copies every added field after BaseAdConfig has clamped ratio and
 * copied the shared ones. The base skippable and skippable2 are set and read independently of each
 * other.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

import java.util.Map;

public class FullScreenAdConfig extends BaseAdConfig {
    private int height;
    private int width;
    private String userId3;
    private boolean muted;
    private int mode4;
    @Deprecated
    private int timeout;
    private boolean autoPlay;
    private boolean skippable2;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getMode4() {
        return mode4;
    }

    @Deprecated
    public int getTimeout() {
        return timeout;
    }

    public String getUserId3() {
        return userId3;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSkippable2() {
        return skippable2;
    }

    /**
     * Private; only build reaches it, and super clamps ratio before the full-screen fields are
     * copied.
     */
    private FullScreenAdConfig(FullScreenAdConfigBuilder builder) {
        super(builder);
        this.height = builder.height;
        this.width = builder.width;
        this.userId3 = builder.userId3;
        this.muted = builder.muted;
        this.mode4 = builder.mode4;
        this.timeout = builder.timeout;
        this.autoPlay=builder.autoPlay;
        this.skippable2 = builder.skippable2;
    }

    public static class FullScreenAdConfigBuilder extends BaseAdConfigBuilder {
        private int height;
        private int width;
        private String userId3;
        private boolean muted;
        private int mode4;
        @Deprecated
        private int timeout;
        private boolean autoPlay;
        private boolean skippable2;
        /**
         * Height 1080 and width 1920 by default; autoPlay and skippable2 start false.
         */
        public FullScreenAdConfigBuilder() {
            super();
            this.height = 1080;
            this.width = 1920;
            this.muted = false;
            this.mode4 = 3000;
            this.timeout = 1;
        }

        /**
         * Height first, then width, matching the banner and draw builders, so setSize(1920, 1080)
         * swaps the default orientation.
         */
        public FullScreenAdConfigBuilder setSize(int height, int width) {
            this.height = height;
            this.width = width;
            return this;
        }

        public FullScreenAdConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FullScreenAdConfigBuilder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public FullScreenAdConfigBuilder setSkippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        /**
         * Independent of setSkippable; each writes its own field, and the config exposes them
         * through isSkippable and isSkippable2.
         */
        public FullScreenAdConfigBuilder setSkippable2(boolean skippable2) {
            this.skippable2 = skippable2;
            return this;
        }

        /**
         * 是否自动播放
         *
         * @param autoPlay 是否自动播放
         */
        public FullScreenAdConfigBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public FullScreenAdConfigBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * 视频静音的状态
         *
         * @param videoVolume 静音状态
         */
        public FullScreenAdConfigBuilder setMuteStatus(int videoVolume) {
            // Puts the volume under "key_mute_status" in extras rather than in muted, so it
            // reaches the ad slot through toAdSlot; skipped when extras has been set to null.
            if (extras != null) {
                extras.put("key_mute_status",videoVolume);
            }
            return this;
        }


        /**
         * Entries go into the map the built config shares, so putting a value after build still
         * shows up in that config.
         */
        public FullScreenAdConfigBuilder putExtra(String key, Object value) {
            if (extras != null) {
                extras.put(key, value);
            }
            return this;
        }

        public FullScreenAdConfigBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * 未来会被废弃
         */
        @Deprecated
        public FullScreenAdConfigBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Deprecated
        public FullScreenAdConfigBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * The argument goes to userId3 despite the parameter name.
         */
        public FullScreenAdConfigBuilder setUserId3(String userId2) {
            this.userId3 = userId2;
            return this;
        }

        @Deprecated
        public FullScreenAdConfigBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FullScreenAdConfigBuilder setMode4(int mode4) {
            this.mode4 = mode4;
            return this;
        }

        public FullScreenAdConfig build() {
            return new FullScreenAdConfig(this);
        }
    }


}
