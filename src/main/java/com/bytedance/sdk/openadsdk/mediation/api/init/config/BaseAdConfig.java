/*
 * Common settings for every ad format. Each subclass builder fills the public fields of
 * BaseAdConfigBuilder, and the BaseAdConfig constructor copies them into the config, clamping
 * ratio on the way. A config can then become a MediationAdSlot carrying its extras, or a
 * MediationExpressConfig carrying enabled, ratio and flag.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

import com.bytedance.sdk.openadsdk.mediation.api.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.api.MediationExpressConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdConfig {
    private boolean enabled;
    private float ratio;
    private boolean flag;
    /**
     * This is the same map object as the builder's, so calling putExtra on the builder after build
     * still changes this config.
     */
    public Map<String,Object> extras;
    private String userId;
    private int mode;
    private int timeoutMs;
    private String extraData;
    private boolean skippable;
    public Map<String, String> headers;

    public BaseAdConfig(BaseAdConfigBuilder builder){
        this.enabled=builder.enabled;
        // Clamps ratio into 0..1 and writes the result back into the builder: 1.5 becomes 1, -0.2
        // becomes 0, and 0.4 stays 0.4.
        if(builder.ratio >1){
            builder.ratio =1;
        }else if(builder.ratio <0){
            builder.ratio =0;
        }
        this.ratio =builder.ratio;
        this.flag =builder.flag;
        this.extras=builder.extras;
        this.userId=builder.userId;
        this.mode=builder.mode;
        this.skippable=builder.skippable;
        this.extraData=builder.extraData;
        this.headers=builder.headers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public String getExtraData() {
        return extraData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUserId() {
        return userId;
    }

    @Deprecated
    public int getMode() {
        return mode;
    }

    public abstract static class BaseAdConfigBuilder{
        public boolean enabled;
        public float ratio ;
        public boolean flag;
        public Map<String,Object> extras;
        public String userId;
        public int mode;
        public boolean skippable;
        public String extraData;
        public Map<String, String> headers;
        /**
         * Each builder starts with an empty HashMap for extras and mode 0. Other fields keep Java
         * defaults, so ratio is 0 and enabled is false unless set.
         */
        public BaseAdConfigBuilder(){
            extras = new HashMap<>();
            mode = 0;
        }
    }

    public boolean isFlag() {
        return flag;
    }


    public MediationAdSlot toAdSlot(){
        MediationAdSlot adSlot = new MediationAdSlot();
        // Copies every extras entry into the slot's extra map; a null or empty extras leaves that
        // map untouched.
        if(getExtras()!=null && getExtras().size()>0){
            adSlot.getExtraMap().putAll(getExtras());
        }
        return adSlot;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    @Deprecated
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public float getRatio(){
        return ratio;
    }

    /**
     * Only enabled, ratio and flag are carried into the express config builder.
     */
    public MediationExpressConfig toExpressConfig(boolean isAutoPlay) {
        MediationExpressConfig.Builder builder = new MediationExpressConfig.Builder();
        builder.setEnabled(this.isEnabled());
        builder.setRatio(this.getRatio());
        builder.setFlag(this.isFlag());
        return builder.build();
    }
}
