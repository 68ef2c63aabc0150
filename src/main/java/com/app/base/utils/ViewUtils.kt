package com.app.base.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources

object ViewUtils {
    fun dp2px(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Android 8.1 refuses a fixed orientation for a translucent activity; this clears the
     * orientation the activity asked for, so it can resume.
     */
    fun fixOrientation(activity: Activity) {
        val field = Activity::class.java.getDeclaredField("mActivityInfo").apply { isAccessible = true }
        (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
