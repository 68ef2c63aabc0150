// Stand-in for the Pangle SDK's PAGNativeRequest (outside code, not served by any registry): a load request made from a context.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;

public class PAGNativeRequest {
    final Context context;

    public PAGNativeRequest(Context context) {
        this.context = context;
    }
}
