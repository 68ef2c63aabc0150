package com.bytedance.sdk.openadsdk.mediation.core.banner;

/**
 * Told when a show cannot go ahead, e.g. no loaded ad is ready.
 */
public interface ShowFailCallback {
    void onShowFail();
}
