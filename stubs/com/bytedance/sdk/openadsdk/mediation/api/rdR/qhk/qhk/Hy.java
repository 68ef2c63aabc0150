// Stand-in for the mediation SDK's banner native listener (outside code, not served by any registry): no members are called.
package com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk;

public interface Hy {
}
