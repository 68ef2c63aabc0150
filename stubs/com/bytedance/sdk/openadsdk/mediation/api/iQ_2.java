// Stand-in for the mediation SDK's per-request ad data (outside code, not served by any registry): the v2 flag, ad type and request type.
package com.bytedance.sdk.openadsdk.mediation.api;

public class iQ_2 {
    private final boolean v2;
    public int adType;
    public int requestType;

    public iQ_2(boolean v2) {
        this.v2 = v2;
    }

    public boolean Wqn() {
        return v2;
    }

    public void rdR(int adType) {
        this.adType = adType;
    }

    public void iQ(int requestType) {
        this.requestType = requestType;
    }
}
