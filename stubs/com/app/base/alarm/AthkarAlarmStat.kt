// Stand-in for the app's stats library AthkarAlarmStat (outside code, not served by any registry): logs the alarm card's events.
package com.app.base.alarm

import android.util.Log

object AthkarAlarmStat {
    fun reportClick(id: String, source: String, cardType: String, itemId: String) {
        Log.i("AthkarAlarmStat", "click $source id=$id card_type=$cardType item_id=$itemId")
    }

    fun reportShow(id: String, cardType: String, itemId: String) {
        Log.i("AthkarAlarmStat", "show id=$id card_type=$cardType item_id=$itemId")
    }
}
