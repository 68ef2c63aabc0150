// Stand-in for the mediation SDK's AdAdapterData (outside code, not served by any registry): data of one ad request.
package com.bytedance.sdk.openadsdk.mediation.api;

public class AdAdapterData {
    private final boolean v2Request;
    private int adType;
    private int requestType;
    private String requestId;

    public AdAdapterData(boolean v2Request) { this.v2Request = v2Request; }

    public boolean isV2Request() { return v2Request; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public void setRequestId(String requestId) { this.requestId = requestId; }

    @Override
    public String toString() { return "request " + requestId + " adType " + adType + " requestType " + requestType; }
}
