package com.sylalor.athkar

import android.app.Application
import app.ad.NetworkMonitor
import app.apkdownload.ContextProvider
import com.app.lib.util.prefs.PrefsStore
import lib.platform.service.core.manager.ServiceManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // ApkDownloadManager takes its Context from this service.
        ServiceManager.register(ContextProvider::class.java, ContextProvider { this })
        // AdSdkManager reads its switches from PrefsStore and listens to NetworkMonitor.
        PrefsStore.instance.init(this)
        NetworkMonitor.instance.init(this)
    }
}
