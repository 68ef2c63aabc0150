package app.apkdownload

import android.content.Context

/** Supplies the app Context to ApkDownloadManager; the app registers one in ServiceManager at start. */
fun interface ContextProvider {
    fun provideContext(): Context
}
