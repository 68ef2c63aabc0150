// Stand-in for the Pangle SDK's PAGInterstitialRequest (outside code, not served by any registry): a load request made from a context.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.content.Context;

public class PAGInterstitialRequest {
    public PAGInterstitialRequest(Context context) {
    }
}
