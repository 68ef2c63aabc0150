// Stand-in for the Pangle SDK's PAGAdEcpmInfo (outside code, not served by any registry): the ad network and its eCPM.
package com.bytedance.sdk.openadsdk.api.model;

public class PAGAdEcpmInfo {
    private final String adnName;
    private final String cpm;

    public PAGAdEcpmInfo(String adnName, String cpm) {
        this.adnName = adnName;
        this.cpm = cpm;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getCpm() {
        return cpm;
    }
}
