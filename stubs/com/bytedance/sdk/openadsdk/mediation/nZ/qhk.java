// Stand-in for the mediation SDK's ad network table (outside code, not served by any registry): platform id to network name, as AdNetworkPlatform names it.
package com.bytedance.sdk.openadsdk.mediation.nZ;

import com.bytedance.sdk.openadsdk.mediation.network.AdNetworkPlatform;

public class qhk {
    public static String qhk(int platformId) {
        return AdNetworkPlatform.nameOf(platformId);
    }
}
