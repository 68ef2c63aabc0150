// Stand-in for the mediation SDK's AdAdapterDataHelper (outside code, not served by any registry): gives a request its id.
package com.bytedance.sdk.openadsdk.mediation.api;

import java.util.UUID;

public class AdAdapterDataHelper {
    public static void prepare(AdAdapterData data) {
        data.setRequestId(UUID.randomUUID().toString());
    }
}
