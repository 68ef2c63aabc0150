// Stand-in for the Pangle SDK's revenue info (outside code, not served by any registry): the eCPM read from the slot URL (adn=, cpm=).
package com.bytedance.sdk.openadsdk.api.model;

import android.net.Uri;

public class PAGRevenueInfo {
    private final PAGAdEcpmInfo ecpm;

    public PAGRevenueInfo(Uri slot) {
        ecpm = new PAGAdEcpmInfo(slot.getQueryParameter("adn"), slot.getQueryParameter("cpm"));
    }

    public PAGAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    /** A single ad in the slot is also the winning bid. */
    public PAGAdEcpmInfo getWinEcpm() {
        return ecpm;
    }
}
