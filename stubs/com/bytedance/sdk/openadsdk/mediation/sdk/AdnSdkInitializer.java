// Stand-in for the mediation SDK's AdnSdkInitializer (outside code, not served by any registry): logs the network SDK init for the app.
package com.bytedance.sdk.openadsdk.mediation.sdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.api.init.MediationConfig;

public class AdnSdkInitializer {
    public static void init(MediationConfig config, Context context) {
        Log.d("AdnSdkInitializer", "network SDKs init for " + context.getPackageName() + " with " + config.getSdkConfig());
    }
}
