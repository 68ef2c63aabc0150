/*
 * A BaseAdConfig subclass with no fields of its own, passing a null builder upward.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

public class EmptyAdConfig extends BaseAdConfig {
    protected EmptyAdConfig(){
        super(null);
    }

}
