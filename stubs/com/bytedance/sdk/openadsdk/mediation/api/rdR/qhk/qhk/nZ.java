// Stand-in for the mediation SDK's banner interaction listener (outside code, not served by any registry): click, show, close, show failure.
package com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk;

import com.bytedance.sdk.openadsdk.mediation.api.qhk_2;

public interface nZ {
    void nZ();

    void iQ();

    void qhk();

    void qhk(qhk_2 error);
}
