// Stand-in for the mediation SDK's show-position entry (outside code, not served by any registry): an ADN slot id and whether it allows reuse.
package com.bytedance.sdk.openadsdk.mediation.core.Bp;

public class mDV {
    private final String slotId;
    private final boolean reuse;

    public mDV(String slotId, boolean reuse) {
        this.slotId = slotId;
        this.reuse = reuse;
    }

    public String NUn() {
        return slotId;
    }

    public boolean wr() {
        return reuse;
    }
}
