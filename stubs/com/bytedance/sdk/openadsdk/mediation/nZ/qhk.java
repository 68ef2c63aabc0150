// Stand-in for the mediation SDK's ad network table (outside code, not served by any registry): platform id to network name.
package com.bytedance.sdk.openadsdk.mediation.nZ;

public class qhk {
    private static final String[] NAMES = {"pangle", "admob", "admob_m"};

    public static String qhk(int platformId) {
        return platformId > 0 && platformId <= NAMES.length ? NAMES[platformId - 1] : "adn_" + platformId;
    }
}
