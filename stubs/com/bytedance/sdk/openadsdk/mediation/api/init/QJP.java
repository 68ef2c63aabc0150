// Stand-in for the mediation SDK's dislike callback (outside code, not served by any registry): no members are called.
package com.bytedance.sdk.openadsdk.mediation.api.init;

public interface QJP {
}
