/*
 * Keeps a replaceable weak reference to an Activity and hands it out as a Kotlin Function0, so
 * callers can fetch the current activity on demand without keeping it alive.
 */
package app.ad;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class ActivityHolder implements Function0<Activity> {
    public WeakReference<Activity> activityRef;

    public ActivityHolder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public Activity invoke() {
        WeakReference<Activity> reference = this.activityRef;
        // Null once the activity was set to null or has been garbage collected.
        return reference == null ? null : reference.get();
    }

    public final void setActivity(Activity activity) {
        WeakReference<Activity> reference;
        if (activity == null) {
            reference = this.activityRef;
            if (reference != null) {
                reference.clear();
            }

            reference = null;
        } else {
            reference = new WeakReference<>(activity);
        }

        this.activityRef = reference;
    }
}
