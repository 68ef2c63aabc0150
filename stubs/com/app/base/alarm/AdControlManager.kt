// Stand-in for the app's ad base library AdControlManager (outside code, not served by any registry): ad switches of the alarm card from the stored config.
package com.app.base.alarm

import com.adsdk.feature.config.remote.RemoteConfig

object AdControlManager {
    private fun config() = RemoteConfig.getConfig("app_ad_control", "athkar_alarm_ad")

    fun isBackAdEnabled() = config().getBoolean("back_ad", true)

    fun isVipAdEnabled() = config().getBoolean("vip_ad", false)
}
