// Stand-in for the mediation SDK's MediationCore (outside code, not served by any registry): holds the app context and runs tasks posted before init once init ends.
package com.bytedance.sdk.openadsdk.mediation.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.api.init.InitTask;

import java.util.ArrayList;
import java.util.List;

public class MediationCore {
    private static final MediationCore INSTANCE = new MediationCore();
    private static Context context;
    private final List<InitTask> pending = new ArrayList<>();
    private boolean initialized;

    public static MediationCore getInstance() { return INSTANCE; }

    public static void setContext(Context c) { context = c; }

    public static Context getContext() { return context; }

    public synchronized boolean isInitialized() { return initialized; }

    public void postTask(InitTask task) {
        synchronized (this) {
            if (!initialized) {
                pending.add(task);
                return;
            }
        }
        task.execute();
    }

    /** Init has ended: the tasks posted so far run, in order. */
    public void onInitialized() {
        List<InitTask> tasks;
        synchronized (this) {
            initialized = true;
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (InitTask task : tasks) task.execute();
    }
}
