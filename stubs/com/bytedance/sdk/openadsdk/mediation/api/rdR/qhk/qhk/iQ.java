// Stand-in for the mediation SDK's banner load callback (outside code, not served by any registry): loaded, or failed.
package com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk;

import com.bytedance.sdk.openadsdk.mediation.api.qhk_2;

public interface iQ {
    void qhk();

    void qhk(qhk_2 error);
}
