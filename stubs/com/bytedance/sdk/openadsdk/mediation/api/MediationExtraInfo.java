// Stand-in for the mediation SDK's MediationExtraInfo (outside code, not served by any registry): an extra info holder.
package com.bytedance.sdk.openadsdk.mediation.api;

public class MediationExtraInfo {
}
