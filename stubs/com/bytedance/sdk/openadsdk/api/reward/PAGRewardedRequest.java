// Stand-in for the Pangle SDK's PAGRewardedRequest (outside code, not served by any registry): a load request made from a context.
package com.bytedance.sdk.openadsdk.api.reward;

import android.content.Context;

public class PAGRewardedRequest {
    public PAGRewardedRequest(Context context) {
    }
}
