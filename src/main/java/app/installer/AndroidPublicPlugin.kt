/*
 * Connects a Flutter method channel to ApkDownloadManager, so Dart code can download, install,
 * check and delete APKs keyed by an md5, and launch other installed packages. onAttachedToEngine
 * must run first. It stores the application context and creates the channel that onMethodCall uses
 * both to answer calls and to push download progress back to Dart. Download and install work is
 * launched on MainScope, so a true reply only means the work was started. onAttachedToActivity
 * records the current activity, and the config-change callbacks forward to the attach and detach
 * methods.
 */
package app.installer

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.apkdownload.ApkDownloadManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AndroidPublicPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Null until the engine attaches. download_callback events go out through it with ?., so they
     * are dropped once it is cleared.
     */
    private var channel: MethodChannel? = null
    private var context: Context? = null
    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The application context outlives any activity and is the one used for installs, launches
        // and the download callback below.
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "com.alhiwar.plugins/android_public_plugin").also {
            it.setMethodCallHandler(this)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "install_apk" -> {
                // 安装APK
                val md5 = call.argument<String>("md5")
                // A null or empty md5 is refused before any coroutine starts, so Dart gets false
                // rather than true.
                if (md5.isNullOrEmpty()) {
                    result.success(false)
                    return
                }
                MainScope().launch {
                    ApkDownloadManager.installApk(context, md5)
                }
                // Answers true right after scheduling the install; whatever installApk does is
                // never reported back through result.
                result.success(true)
            }
            "download_apk" -> {
                // 下载APK
                val apkUrl = call.argument<String>("apk_url")
                val md5 = call.argument<String>("md5")
                val title = call.argument<String>("title") ?: ""
                if (apkUrl.isNullOrEmpty() || md5.isNullOrEmpty()) {
                    result.success(false)
                    // A missing url or md5 also sends progress -1 on download_callback, so
                    // listeners that wait only on progress still see the failure.
                    channel?.invokeMethod("download_callback", -1)
                    return
                }

                MainScope().launch {
                    ApkDownloadManager.download(apkUrl, md5, title) { progress ->
                        // Install as soon as the download completes
                        if (progress >= 100) {
                            // Each callback with progress 100 or more starts an install before the
                            // progress is forwarded. For example, 99 only reports, while 100
                            // installs and then reports.
                            context?.let { ApkDownloadManager.installApk(it, md5) }
                        }
                        channel?.invokeMethod("download_callback", progress)
                    }
                }
                // The download has started; its progress and end come through download_callback.
                result.success(true)
            }
            "launch_package" -> {
                // 唤醒
                val pkg = call.argument<String>("pkg")
                if (pkg != null && context != null) {
                    val intent: Intent? = context?.packageManager?.getLaunchIntentForPackage(pkg)
                    // A package that is not installed, or has no launcher activity, gives no intent.
                    if (intent != null) {
                        context?.startActivity(intent)
                        result.success(true)
                        return
                    }
                }
                result.success(false)
            }
            "is_install" -> {
                // 是否安装
                val md5 = call.argument<String>("md5")
                if (md5.isNullOrEmpty()) {
                    result.success(false)
                    return
                }
                // Returns ApkDownloadManager.isApkValid(md5) directly, so "installed" here means
                // that check, not a package manager lookup.
                result.success(ApkDownloadManager.isApkValid(md5))
            }
            "delete_apk" -> {
                // 删除内部安装包
                ApkDownloadManager.deleteDirectory(ApkDownloadManager.getDownloadDir())
                // Always answers true; the deletion outcome is not checked.
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Config changes go through the same detach path, which leaves activity set until
        // onReattachedToActivityForConfigChanges replaces it.
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
    }
}
