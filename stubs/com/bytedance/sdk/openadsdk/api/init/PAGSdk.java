// Stand-in for the Pangle SDK's PAGSdk (outside code, not served by any registry): init state and the callbacks waiting for init.
package com.bytedance.sdk.openadsdk.api.init;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PAGSdk {
    private static boolean initSuccess;
    private static final List<PAGInitCallback> callbacks = new ArrayList<>();

    /** Init succeeds for a non-empty app id; each waiting callback hears the outcome once. */
    public static void init(String appId) {
        initSuccess = !TextUtils.isEmpty(appId);
        List<PAGInitCallback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        for (PAGInitCallback callback : waiting) {
            if (initSuccess) callback.success();
            else callback.fail(4, "empty app id");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void addPAGInitCallback(PAGInitCallback callback) {
        callbacks.add(callback);
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }
}
