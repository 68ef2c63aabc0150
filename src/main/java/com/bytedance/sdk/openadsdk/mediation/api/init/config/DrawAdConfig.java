/*
 * Draw ad settings that add size, a second user id, a third mode, extra data and a timeout to the
 * base fields, and can be converted to a BannerAdConfig or a NativeExpressAdConfig. Each
 * conversion creates the target's builder, copies the matching fields across, builds it, and then
 * merges this config's extras into the new config's map. DrawAdConfigBuilder defaults to height
 * 640 and width 320 and leaves the other added fields at zero or null.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

import java.util.Map;

public class DrawAdConfig extends BaseAdConfig {
    private int height;
    private int width;
    private String userId2;
    private int mode3;
    private String extraData3;
    private int timeout;

    public String getExtraData3() {
        return extraData3;
    }

    public String getUserId2() {
        return userId2;
    }

    public int getMode3() {
        return mode3;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Carries size, enabled, ratio, flag, userId, mode and skippable. The ratio is already within
     * 0..1, so the banner constructor's clamp leaves it unchanged.
     */
    public BannerAdConfig toBannerConfig(){
        BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder();
        builder.setSize(getHeight(),getWidth());
        builder.setEnabled(isEnabled());
        builder.setRatio(getRatio());
        builder.setFlag(isFlag());
        builder.setUserId(getUserId());
        builder.setMode(getMode());
        builder.setSkippable(isSkippable());
        BannerAdConfig config = builder.build();
        // The banner builder's extras started as its own HashMap, so putAll copies the entries
        // into a separate map; the values themselves are shared, not cloned.
        if(config.getExtras()!=null && getExtras()!=null){
            config.getExtras().putAll(getExtras());
        }
        return config;
    }

    /**
     * Passes userId2, mode3, extraData3, timeout and headers along with the base fields to the
     * native express builder.
     */
    public NativeExpressAdConfig toNativeConfig(){
        NativeExpressAdConfig.NativeExpressAdConfigBuilder builder = new NativeExpressAdConfig.NativeExpressAdConfigBuilder();
        builder.setUserId2(userId2);
        builder.setMode3(mode3);
        builder.setEnabled(isEnabled());
        builder.setRatio(getRatio());
        builder.setFlag(isFlag());
        builder.setUserId(getUserId());
        builder.setMode(getMode());
        builder.setSkippable(isSkippable());
        builder.setExtraData3(getExtraData3());
        builder.setTimeout(getTimeout());
        builder.setHeaders(getHeaders());
        NativeExpressAdConfig config = builder.build();
        // The merge runs only when both maps are non-null; an existing entry with the same key is
        // overwritten by this config's value.
        if(config.getExtras()!=null && getExtras()!=null){
            config.getExtras().putAll(getExtras());
        }
        return config;
    }

    public int getWidth() {
        return width;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Private; DrawAdConfigBuilder.build is the only way in, and the base constructor clamps ratio
     * before the draw fields are copied.
     */
    private DrawAdConfig(DrawAdConfigBuilder builder) {
        super(builder);
        this.height = builder.height;
        this.width = builder.width;
        this.userId2 = builder.userId2;
        this.mode3 = builder.mode3;
        this.extraData3 = builder.extraData3;
        this.timeout = builder.timeout;
    }

    public static class DrawAdConfigBuilder extends BaseAdConfigBuilder {
        private int height ;
        private int width ;
        private String userId2;
        private int mode3;
        private String extraData3;
        private int timeout;

        /**
         * Height 640 and width 320 by default; timeout and mode3 start at 0 and the string fields
         * at null.
         */
        public DrawAdConfigBuilder(){
            super();
            this.height = 640;
            this.width = 320;
        }

        /**
         * Height first, then width, matching the banner builder.
         */
        public DrawAdConfigBuilder setSize(int height,int width){
            this.height=height;
            this.width=width;
            return this;
        }

        public DrawAdConfigBuilder setFlag(boolean flag){
            this.flag=flag;
            return this;
        }

        public DrawAdConfigBuilder setSkippable(boolean skippable){
            this.skippable=skippable;
            return this;
        }


        public DrawAdConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DrawAdConfigBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * Adds to the map the built config will share; skipped if extras has been set to null.
         */
        public DrawAdConfigBuilder putExtra(String key,Object value){
            if(extras!=null){
                extras.put(key,value);
            }
            return this;
        }

        public DrawAdConfigBuilder setHeaders(Map<String, String> headers){
            this.headers=headers;
            return this;
        }

        /**
         * 未来会被废弃
         */
        @Deprecated
        public DrawAdConfigBuilder setUserId(String userId){
            this.userId=userId;
            return this;
        }

        public DrawAdConfigBuilder setExtraData3(String extraData3){
            this.extraData3=extraData3;
            return this;
        }
        public DrawAdConfigBuilder setUserId2(String userId2){
            this.userId2=userId2;
            return this;
        }
        @Deprecated
        public DrawAdConfigBuilder setMode(int mode){
            this.mode=mode;
            return this;
        }

        public DrawAdConfigBuilder setTimeout(int timeout){
            this.timeout=timeout;
            return this;
        }

        public DrawAdConfigBuilder setMode3(int mode3){
            this.mode3=mode3;
            return this;
        }

        public DrawAdConfig build() {
            return new DrawAdConfig(this);
        }
    }

}
