/*
 * Native ad settings that add size, image mode, a second flag, a second extra-data string and a
 * MediationExtraInfo to the base fields. They are collected through NativeAdConfigBuilder's fluent
 * setters and copied by a private constructor after BaseAdConfig has handled the shared fields.
 * Defaults are width 640, height 320, image mode 3, flag2 false and an empty extraData2.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

import com.bytedance.sdk.openadsdk.mediation.api.MediationExtraInfo;

import java.util.Map;

public class NativeAdConfig extends BaseAdConfig {
    private int width;
    private int height;
    private int imageMode;
    private boolean flag2;
    private String extraData2;
    private MediationExtraInfo extraInfo;

    /**
     * Returns the stored value without clamping, unlike the express config; the builder default is
     * 3.
     */
    public int getImageMode() {
        return imageMode;
    }


    public int getHeight() {
        return height;
    }


    public int getWidth() {
        return width;
    }


    public boolean isFlag2() {
        return flag2;
    }


    private NativeAdConfig(NativeAdConfigBuilder builder) {
        super(builder);
        this.width = builder.width;
        this.height = builder.height;
        this.imageMode = builder.imageMode;
        this.flag2 = builder.flag2;
        this.extraData2 = builder.extraData2;
        // A missing extra info is replaced by a new MediationExtraInfo, so the field is not null
        // after construction.
        if(builder.extraInfo!=null){
            this.extraInfo = builder.extraInfo;
        }else {
            this.extraInfo = new MediationExtraInfo();
        }
    }

    public static class NativeAdConfigBuilder extends BaseAdConfigBuilder {

        private int width ;
        private int height ;
        private int imageMode ;
        private boolean flag2 ;
        private String extraData2 ;
        private MediationExtraInfo extraInfo ;
        /**
         * Width 640 and height 320 by default, in the same order as the express builder.
         */
        public NativeAdConfigBuilder(){
            super();
            this.width = 640;
            this.height = 320;
            this.imageMode = 3;
            this.flag2 = false;
            this.extraData2 = "";
        }

        /**
         * Width first, then height, so setSize(320, 100) gives width 320 and height 100.
         */
        public NativeAdConfigBuilder setSize(int width, int height){
            this.width=width;
            this.height=height;
            return this;
        }

        public NativeAdConfigBuilder setFlag(boolean flag){
            this.flag=flag;
            return this;
        }


        public NativeAdConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NativeAdConfigBuilder setExtraData2(String extraData2) {
            this.extraData2=extraData2;
            return this;
        }

        public NativeAdConfigBuilder setSkippable(boolean skippable){
            this.skippable=skippable;
            return this;
        }
        @Deprecated
        public NativeAdConfigBuilder setMode(int mode){
            this.mode=mode;
            return this;
        }

        public NativeAdConfig build() {
            return new NativeAdConfig(this);
        }

        @Deprecated
        public NativeAdConfigBuilder setUserId(String userId){
            this.userId=userId;
            return this;
        }



        /**
         * 视频静音的状态
         *
         * @param videoVolume 静音状态
         */
        public NativeAdConfigBuilder setMuteStatus(int videoVolume) {
            // Stores the volume as an Integer under "key_mute_status", which toAdSlot later copies
            // into the slot's extras; skipped if extras has been set to null.
            if(extras!=null){
                extras.put("key_mute_status",videoVolume);
            }

            return this;
        }

        public NativeAdConfigBuilder setImageMode(int imageMode){
            this.imageMode=imageMode;
            return this;
        }


        public NativeAdConfigBuilder setFlag2(boolean flag2) {
            this.flag2=flag2;
            return this;
        }

        public NativeAdConfigBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * Entries go into the map the built config will share, so putting a value after build
         * still changes that config.
         */
        public NativeAdConfigBuilder putExtra(String key,Object value){
            if(extras!=null){
                extras.put(key,value);
            }
            return this;
        }

        public NativeAdConfigBuilder setHeaders(Map<String, String> headers){
            this.headers=headers;
            return this;
        }
    }

}
