package com.sylalor.athkar

import android.app.Application
import app.ad.NetworkMonitor
import app.ad.SplashDelayProvider
import app.apkdownload.ContextProvider
import com.app.lib.ads.core.delay.DelayTimeProvider
import com.app.lib.util.prefs.PrefsStore
import lib.platform.service.core.manager.ServiceManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // ApkDownloadManager takes its Context from this service.
        ServiceManager.register(ContextProvider::class.java, ContextProvider { this })
        // The ad library asks this service how long to wait for the splash.
        ServiceManager.register(DelayTimeProvider::class.java, SplashDelayProvider())
        // AdSdkManager reads its switches from PrefsStore and listens to NetworkMonitor.
        PrefsStore.instance.init(this)
        NetworkMonitor.instance.init(this)
    }
}
