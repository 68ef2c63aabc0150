// Stand-in for the Pangle adapter's banner ad (outside code, not served by any registry): a loaded banner whose view is a real View.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.nZ.iQ;

public class PAGMBannerAd extends iQ {
    public PAGMBannerAd(long unitId, String slotId, View bannerView) {
        super(unitId, 1, slotId, bannerView);
    }

    public View getBannerView() {
        return getAdView();
    }
}
