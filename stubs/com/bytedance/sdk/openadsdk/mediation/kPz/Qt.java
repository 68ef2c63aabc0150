// Stand-in for the mediation SDK's stack-trace helper (outside code, not served by any registry): traces custom adapters' callbacks.
package com.bytedance.sdk.openadsdk.mediation.kPz;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.nZ.iQ;

public class Qt {
    public static boolean qhk(iQ ad) {
        return ad != null && ad.isCustomAd();
    }

    public static String nZ(StackTraceElement[] stack) {
        return TextUtils.join("\n", stack);
    }
}
