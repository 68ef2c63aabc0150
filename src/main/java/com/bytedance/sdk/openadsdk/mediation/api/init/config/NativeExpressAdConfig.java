/*
 * Holds the settings of a native express ad. A chained builder gathers both the fields it inherits
 * and its own four fields, and build() passes the builder to the private constructor, which copies
 * the values across. Setters return the builder so calls can chain.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

import java.util.Map;

/**
 * Native express config, as DrawAdConfig.toNativeConfig makes it: the base fields plus userId2,
 * mode3, extraData3 and timeout, with no size.
 */
public class NativeExpressAdConfig extends BaseAdConfig {
    private String userId2;
    private int mode3;
    private String extraData3;
    private int timeout;

    public String getUserId2() {
        return userId2;
    }

    public int getMode3() {
        return mode3;
    }

    public String getExtraData3() {
        return extraData3;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * The constructor is private, so the builder is the only way to make a config. super(builder)
     * takes the base part from the same builder.
     */
    private NativeExpressAdConfig(NativeExpressAdConfigBuilder builder) {
        super(builder);
        this.userId2 = builder.userId2;
        this.mode3 = builder.mode3;
        this.extraData3 = builder.extraData3;
        this.timeout = builder.timeout;
    }

    /**
     * Fields left unset keep Java defaults: null for userId2 and extraData3, and 0 for mode3 and
     * timeout.
     */
    public static class NativeExpressAdConfigBuilder extends BaseAdConfigBuilder {
        private String userId2;
        private int mode3;
        private String extraData3;
        private int timeout;

        public NativeExpressAdConfigBuilder setUserId2(String userId2){
            this.userId2=userId2;
            return this;
        }

        public NativeExpressAdConfigBuilder setMode3(int mode3){
            this.mode3=mode3;
            return this;
        }

        /**
         * The base-field setters here return NativeExpressAdConfigBuilder, not the base type. A
         * chain that sets enabled, ratio or flag can then still reach setUserId2, setMode3,
         * setExtraData3 and setTimeout.
         */
        public NativeExpressAdConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NativeExpressAdConfigBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public NativeExpressAdConfigBuilder setFlag(boolean flag){
            this.flag=flag;
            return this;
        }

        /**
         * setUserId and setMode write the base userId and mode. They do not touch userId2 or
         * mode3, which are separate fields with their own getters.
         */
        @Deprecated
        public NativeExpressAdConfigBuilder setUserId(String userId){
            this.userId=userId;
            return this;
        }

        @Deprecated
        public NativeExpressAdConfigBuilder setMode(int mode){
            this.mode=mode;
            return this;
        }

        public NativeExpressAdConfigBuilder setSkippable(boolean skippable){
            this.skippable=skippable;
            return this;
        }

        public NativeExpressAdConfigBuilder setExtraData3(String extraData3){
            this.extraData3=extraData3;
            return this;
        }

        public NativeExpressAdConfigBuilder setTimeout(int timeout){
            this.timeout=timeout;
            return this;
        }

        /**
         * The builder keeps the caller's map reference, not a copy.
         */
        public NativeExpressAdConfigBuilder setHeaders(Map<String, String> headers){
            this.headers=headers;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can build
         * several configs.
         */
        public NativeExpressAdConfig build() {
            return new NativeExpressAdConfig(this);
        }
    }
}
