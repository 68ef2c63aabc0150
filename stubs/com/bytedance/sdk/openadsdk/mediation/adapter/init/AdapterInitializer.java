// Stand-in for the mediation SDK's AdapterInitializer (outside code, not served by any registry): logs the adapter init.
package com.bytedance.sdk.openadsdk.mediation.adapter.init;

import android.util.Log;

public class AdapterInitializer {
    public static void initialize() { Log.d("AdapterInitializer", "adapters initialized"); }
}
