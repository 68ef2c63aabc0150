package com.sylalor.athkar

import android.app.Application
import app.apkdownload.ContextProvider
import lib.platform.service.core.manager.ServiceManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // ApkDownloadManager takes its Context from this service.
        ServiceManager.register(ContextProvider::class.java, ContextProvider { this })
    }
}
