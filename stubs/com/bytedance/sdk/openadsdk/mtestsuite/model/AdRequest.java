// Stand-in for the Pangle mediation test suite's AdRequest (outside code, not served by any registry): the slot URL and slot id to load.
package com.bytedance.sdk.openadsdk.mtestsuite.model;

public class AdRequest {
    private final String slotUrl;
    private final String slotId;

    public AdRequest(String slotUrl, String slotId) {
        this.slotUrl = slotUrl;
        this.slotId = slotId;
    }

    public String getSlotUrl() {
        return slotUrl;
    }

    public String getSlotId() {
        return slotId;
    }
}
