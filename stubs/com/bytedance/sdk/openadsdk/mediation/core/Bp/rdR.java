// Stand-in for the mediation SDK's load request (outside code, not served by any registry): its chain id.
package com.bytedance.sdk.openadsdk.mediation.core.Bp;

public class rdR {
    private final String chainId;

    public rdR(String chainId) {
        this.chainId = chainId;
    }

    public String Qgu() {
        return chainId;
    }
}
