// Stand-in for the ad SDK's RemoteConfig (outside code, not served by any registry): a config section kept in SharedPreferences; absent values read as the caller's defaults.
package com.adsdk.feature.config.remote

import android.content.SharedPreferences
import com.app.lib.util.prefs.PrefsStore

object RemoteConfig {
    /** The same stored sections as the app's PrefsStore: section "key" of config "group". */
    fun getConfig(group: String, key: String): SharedPreferences = PrefsStore.instance.getPrefs(group, key)
}
