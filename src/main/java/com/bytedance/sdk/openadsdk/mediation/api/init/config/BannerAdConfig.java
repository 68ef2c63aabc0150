/*
 * Banner ad settings built with a fluent builder. BannerAdConfigBuilder collects size plus the
 * shared base fields, and build passes the builder to the private constructor, which copies height
 * and width after BaseAdConfig has taken the rest.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

import java.util.Map;

public class BannerAdConfig extends BaseAdConfig {

    private int height;
    private int width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Private, so build is the only way to obtain an instance; super runs first and clamps ratio.
     */
    private BannerAdConfig(BannerAdConfigBuilder builder) {
        super(builder);
        this.height = builder.height;
        this.width = builder.width;
    }

    public static class BannerAdConfigBuilder extends BaseAdConfigBuilder {
        private int height ;
        private int width ;
        /**
         * Defaults to height 640 and width 320 until setSize is called.
         */
        public BannerAdConfigBuilder(){
            super();
            this.height = 640;
            this.width = 320;
        }

        /**
         * Height comes first, the reverse of the express and native builders, so setSize(100, 50)
         * gives height 100 and width 50.
         */
        public BannerAdConfigBuilder setSize(int height, int width){
            this.height=height;
            this.width=width;
            return this;
        }

        public BannerAdConfigBuilder setFlag(boolean flag){
            this.flag=flag;
            return this;
        }

        public BannerAdConfigBuilder setSkippable(boolean skippable){
            this.skippable=skippable;
            return this;
        }

        public BannerAdConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public BannerAdConfigBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * Values go into the map that the built config will share; if extras has been set to null,
         * the call does nothing.
         */
        public BannerAdConfigBuilder putExtra(String key,Object value){
            if(extras!=null){
                extras.put(key,value);
            }
            return this;
        }

        /**
         * 未来会被废弃
         */
        @Deprecated
        public BannerAdConfigBuilder setUserId(String userId){
            this.userId=userId;
            return this;
        }

        @Deprecated
        public BannerAdConfigBuilder setMode(int mode){
            this.mode=mode;
            return this;
        }

        public BannerAdConfigBuilder setHeaders(Map<String, String> headers){
            this.headers=headers;
            return this;
        }

        public BannerAdConfig build() {
            return new BannerAdConfig(this);
        }
    }

}
