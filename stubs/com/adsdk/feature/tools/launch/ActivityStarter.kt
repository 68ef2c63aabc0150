// Stand-in for the ad SDK's ActivityStarter (outside code, not served by any registry): starts an activity, logging instead of crashing when none handles it.
package com.adsdk.feature.tools.launch

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

object ActivityStarter {
    fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("ActivityStarter", "no activity for $intent")
        }
    }
}
