// Stand-in for the mediation SDK's InitTracker (outside code, not served by any registry): times init and tells MediationCore when it ends.
package com.bytedance.sdk.openadsdk.mediation.stats.init;

import android.os.SystemClock;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.core.MediationCore;

public class InitTracker {
    private static final InitTracker INSTANCE = new InitTracker();
    private long start;

    public static InitTracker getInstance() { return INSTANCE; }

    public void onInitStart() { start = SystemClock.elapsedRealtime(); }

    public void onInitEnd() {
        Log.d("InitTracker", "init took " + (SystemClock.elapsedRealtime() - start) + " ms");
        MediationCore.getInstance().onInitialized();
    }
}
