/*
 * Express ad settings that add size, image mode, a second extra-data string, a second mode and a
 * MediationExtraInfo to the base fields. ExpressAdConfigBuilder seeds width 640, height 320, image
 * mode 1, mode2 2 and an empty extraData2. The private constructor copies these after BaseAdConfig
 * has handled the shared fields, and the getters hand them back, with getImageMode clamping its
 * value on read.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

import com.bytedance.sdk.openadsdk.mediation.api.MediationExtraInfo;

import java.util.Map;

public class ExpressAdConfig extends BaseAdConfig {
    private int width;
    private int height;
    private int imageMode;
    private String extraData2;
    private int mode2;
    private MediationExtraInfo extraInfo;

    public int getMode2() {
        return mode2;
    }

    public MediationExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public int getHeight() {
        return height;
    }

    public String getExtraData2() {
        return extraData2;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Clamps on read, not on set, so the stored value may be out of range: 0 or -2 gives 1, 5
     * gives 3, and 2 stays 2.
     */
    public int getImageMode() {
        if (imageMode <= 0) {
            return 1;
        } else if (imageMode > 3){
            return 3;
        } else {
            return imageMode;
        }
    }


    private ExpressAdConfig(ExpressAdConfigBuilder builder) {
        super(builder);
        this.width = builder.width;
        this.height = builder.height;
        this.imageMode = builder.imageMode;
        this.extraData2 = builder.extraData2;
        this.mode2 = builder.mode2;
        // Falls back to a new MediationExtraInfo, so getExtraInfo does not return null on a built
        // config.
        if(builder.extraInfo!=null){
            this.extraInfo = builder.extraInfo;
        }else {
            this.extraInfo = new MediationExtraInfo();
        }
    }

    public static  class ExpressAdConfigBuilder extends BaseAdConfigBuilder {

        private int width;
        private int height;
        private int imageMode;
        private int mode2;
        private String extraData2;
        private MediationExtraInfo extraInfo;
        /**
         * Defaults give a 640-wide by 320-high size, image mode 1 and mode2 2.
         */
        public ExpressAdConfigBuilder(){
            super();
            this.width = 640;
            this.height = 320;
            this.imageMode = 1;
            this.mode2 = 2;
            this.extraData2 = "";
        }

        /**
         * Width first, then height, the reverse of the banner, draw and full-screen builders.
         */
        public ExpressAdConfigBuilder setSize(int width, int height){
            this.width=width;
            this.height=height;
            return this;
        }


        /**
         * 视频静音的状态
         *
         * @param videoVolume 静音状态
         */
        public ExpressAdConfigBuilder setMuteStatus(int videoVolume) {
            // Stores the volume under "key_mute_status" in extras, where toAdSlot later copies it
            // into the slot's extra map; does nothing if extras has been set to null.
            if(extras!=null){
                extras.put("key_mute_status",videoVolume);
            }

            return this;
        }

        public ExpressAdConfigBuilder setMode2(int mode){
            this.mode2=mode;
            return this;
        }

        @Deprecated
        public ExpressAdConfigBuilder setMode(int mode){
            this.mode=mode;
            return this;
        }

        public ExpressAdConfigBuilder setFlag(boolean flag){
            this.flag=flag;
            return this;
        }

        public ExpressAdConfigBuilder setSkippable(boolean skippable){
            this.skippable=skippable;
            return this;
        }

        /**
         * 未来会被废弃
         */
        @Deprecated
        public ExpressAdConfigBuilder setUserId(String userId){
            this.userId=userId;
            return this;
        }

        /**
         * Accepts any int; the range is limited only in getImageMode.
         */
        public ExpressAdConfigBuilder setImageMode(int imageMode){
            this.imageMode = imageMode;
            return this;
        }

        public ExpressAdConfigBuilder setExtraData2(String extraData2) {
            this.extraData2=extraData2;
            return this;
        }

        public ExpressAdConfigBuilder setExtraInfo(MediationExtraInfo extraInfo){
            this.extraInfo=extraInfo;
            return this;
        }

        public ExpressAdConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ExpressAdConfigBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public ExpressAdConfigBuilder putExtra(String key,Object value){
            if(extras!=null){
                extras.put(key,value);
            }
            return this;
        }

        public ExpressAdConfigBuilder setHeaders(Map<String, String> headers){
            this.headers=headers;
            return this;
        }

        public ExpressAdConfig build() {
            return new ExpressAdConfig(this);
        }
    }

}
