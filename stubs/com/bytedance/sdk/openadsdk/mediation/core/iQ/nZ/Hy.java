// Stand-in for the mediation SDK's reuse-pool entry (outside code, not served by any registry): one pooled ad.
package com.bytedance.sdk.openadsdk.mediation.core.iQ.nZ;

import com.bytedance.sdk.openadsdk.mediation.nZ.iQ;

public class Hy {
    public final iQ qhk;

    public Hy(iQ ad) {
        qhk = ad;
    }
}
