/*
 * Starts the app and its main activity under Robolectric and checks the startup wiring. The
 * registered ContextProvider is expected to return the application, a method call on the plugin
 * channel to be answered, and the ad manager to hold the activity until the activity is destroyed.
 */
package com.sylalor.athkar.main

import app.apkdownload.ContextProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import lib.platform.service.core.manager.ServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app starts: App registers the ContextProvider, MainActivity attaches the plugin and creates the ad manager. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun mainActivityStartsWithPluginAndAdManager() {
        // Robolectric creates the application before the test body runs, so the registration done
        // at startup can already be checked.
        assertSame(RuntimeEnvironment.getApplication(), ServiceManager.getService(ContextProvider::class.java).provideContext())
        // setup moves the activity through create, start and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        var answer: Any? = null
        // heard holds what send returns, and answer holds what the plugin passes to success for
        // "is_install".
        val heard = activity.flutterEngine!!.dartExecutor.send(
            "com.alhiwar.plugins/android_public_plugin", MethodCall("is_install", emptyMap<String, Any>()),
            object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun notImplemented() {}
            })
        val ads = activity.adSdkManager!!
        println("plugin answers: $heard ($answer), ad manager activity: ${ads.activity}")
        // Expects send to return true and the plugin to answer false.
        assertEquals(true to false, heard to answer)
        assertSame(activity, ads.activity)
        controller.destroy()
        // Destroying the activity is expected to clear the ad manager's activity.
        assertNull(ads.activity)
    }
}
