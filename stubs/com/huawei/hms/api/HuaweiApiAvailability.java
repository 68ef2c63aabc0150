// Stand-in for HMS Core's HuaweiApiAvailability (Huawei SDK, not served by any registry): asks the PackageManager for HMS Core.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 when HMS Core (com.huawei.hwid) is installed at minVersion or later, 2 when older, 1 when missing. */
    public int isHuaweiMobileServicesAvailable(Context context, int minVersion) {
        try {
            return context.getPackageManager().getPackageInfo("com.huawei.hwid", 0).versionCode >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
