package com.bytedance.sdk.openadsdk.mediation.api.init;

/**
 * Work put off until the SDK has finished init (see MediationSdk.runAfterInit).
 */
public interface InitTask {
    void execute();
}
