// Stand-in for the ad SDK's RemoteConfig (outside code, not served by any registry): a config section kept in SharedPreferences; absent values read as the caller's defaults.
package com.adsdk.feature.config.remote

import android.app.ActivityThread
import android.content.Context
import android.content.SharedPreferences

object RemoteConfig {
    /** Section "key" of config "group" is the preferences file "group.key" of the running app (found through ActivityThread). */
    fun getConfig(group: String, key: String): SharedPreferences =
        ActivityThread.currentApplication().getSharedPreferences("$group.$key", Context.MODE_PRIVATE)
}
