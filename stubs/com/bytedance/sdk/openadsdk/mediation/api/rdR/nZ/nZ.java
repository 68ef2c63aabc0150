// Stand-in for the mediation SDK's banner load config (outside code, not served by any registry): whether loaded ads may be reused across units.
package com.bytedance.sdk.openadsdk.mediation.api.rdR.nZ;

public class nZ {
    public boolean reuse;
}
