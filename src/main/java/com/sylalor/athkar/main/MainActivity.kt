package com.sylalor.athkar.main

import android.os.Bundle
import app.ad.AdSdkManager
import app.installer.AndroidPublicPlugin
import com.sylalor.athkar.R
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/** The app's Flutter screen: registers the APK plugin on its engine and holds the ad manager. */
class MainActivity : FlutterActivity() {
    var adSdkManager: AdSdkManager? = null
        private set

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(AndroidPublicPlugin())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adSdkManager = AdSdkManager(
            applicationContext,
            this,
            resources.getBoolean(R.bool.ad_test_mode),
            getString(R.string.pangle_app_id),
            getString(R.string.flat_app_key),
            getString(R.string.flat_app_secret),
            null
        )
    }

    override fun onDestroy() {
        // The manager must not keep the finished activity.
        adSdkManager?.setActivity(null)
        super.onDestroy()
    }
}
