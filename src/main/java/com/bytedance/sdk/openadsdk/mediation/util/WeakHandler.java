/*
 * Handler that passes messages to a callback held only through a WeakReference, so queued messages
 * do not keep the callback reachable; after it is collected, messages, like null ones, are
 * dropped.
 */
package com.bytedance.sdk.openadsdk.mediation.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<Callback> callbackRef;

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback == null || msg == null) {
            return;
        }
        callback.onMessage(msg);
    }

    public interface Callback {
        void onMessage(Message msg);

    }
}
