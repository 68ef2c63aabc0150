package com.app.base.alarm

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build

/**
 * Opens things from the alarm card, which may show over the lock screen: a block that leaves the
 * card runs at once when the device is unlocked, else once the user has dismissed the keyguard.
 */
object AppLauncher {
    private var waitingForUnlock = false

    /** No new launch is started while one waits for the keyguard. */
    fun shouldLaunchApp() = !waitingForUnlock

    fun launch(activity: Activity, block: () -> Unit) {
        val keyguard = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !keyguard.isKeyguardLocked) return block()
        waitingForUnlock = true
        keyguard.requestDismissKeyguard(activity, object : KeyguardManager.KeyguardDismissCallback() {
            override fun onDismissSucceeded() {
                waitingForUnlock = false
                block()
            }

            override fun onDismissCancelled() {
                waitingForUnlock = false
            }

            override fun onDismissError() {
                waitingForUnlock = false
            }
        })
    }
}
