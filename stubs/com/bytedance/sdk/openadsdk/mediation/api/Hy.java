// Stand-in for the mediation SDK's shown-ad info (outside code, not served by any registry): the ADN slot id of the ad shown.
package com.bytedance.sdk.openadsdk.mediation.api;

public class Hy {
    public final String slotId;

    public Hy(String slotId) {
        this.slotId = slotId;
    }
}
