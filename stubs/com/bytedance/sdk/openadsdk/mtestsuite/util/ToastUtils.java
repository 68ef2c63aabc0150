// Stand-in for the Pangle mediation test suite's ToastUtils (outside code, not served by any registry): a short toast.
package com.bytedance.sdk.openadsdk.mtestsuite.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
