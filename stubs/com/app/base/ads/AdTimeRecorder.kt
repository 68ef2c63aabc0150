// Stand-in for the app's ad base library AdTimeRecorder (outside code, not served by any registry): the start time, taken when first asked.
package com.app.base.ads

object AdTimeRecorder {
    private val startTime = System.currentTimeMillis()

    fun getStartTime() = startTime
}
