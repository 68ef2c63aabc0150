// Stand-in for the Pangle SDK's PAGMediaView (outside code, not served by any registry): a grey block where the ad's media plays.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class PAGMediaView extends FrameLayout {
    public PAGMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
