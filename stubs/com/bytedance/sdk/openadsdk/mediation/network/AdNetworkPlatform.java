// Stand-in for the mediation SDK's AdNetworkPlatform (outside code, not served by any registry): network platform id to name.
package com.bytedance.sdk.openadsdk.mediation.network;

public class AdNetworkPlatform {
    private static final String[] NAMES = {"pangle", "admob_m", "unity", "mintegral"};

    public static String nameOf(int platformId) {
        return platformId >= 1 && platformId <= NAMES.length ? NAMES[platformId - 1] : "unknown_" + platformId;
    }
}
