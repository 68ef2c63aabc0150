// Stand-in for the mediation SDK's AdLoadManager (outside code, not served by any registry): records and logs each preload request.
package com.bytedance.sdk.openadsdk.mediation.core.ad.load;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.api.init.AdLoadInfo;

import java.util.ArrayList;
import java.util.List;

public class AdLoadManager {
    private static final AdLoadManager INSTANCE = new AdLoadManager();
    private final List<String> requests = new ArrayList<>();

    public static AdLoadManager getInstance() { return INSTANCE; }

    public synchronized void load(Context context, List<AdLoadInfo> infos, int count, int type) {
        for (AdLoadInfo info : infos) {
            String request = info.getAdUnitId() + " x" + count + " type " + type;
            requests.add(request);
            Log.d("AdLoadManager", "preload " + request);
        }
    }

    public synchronized List<String> getRequests() { return new ArrayList<>(requests); }
}
