// Stand-in for the app's ad base library AdPlacements (outside code, not served by any registry): the alarm card's placement ids.
package com.app.base.ads

object AdPlacements {
    fun nativeBannerId() = "athkar_alarm_native"

    fun backAdId() = "athkar_alarm_back"
}
