// Stand-in for the mediation SDK's adapter callback (outside code, not served by any registry): what a network ad reports to the ad that loaded it.
package com.bytedance.sdk.openadsdk.mediation.qhk.nZ;

import com.bytedance.sdk.openadsdk.mediation.api.qhk_2;

public interface qhk {
    /** Loaded. */
    void Bp();

    /** Clicked. */
    void nZ();

    /** Shown. */
    void iQ();

    /** Closed. */
    void qhk();

    /** Load failed. */
    void nZ(qhk_2 error);

    /** Show failed. */
    void qhk(qhk_2 error);
}
