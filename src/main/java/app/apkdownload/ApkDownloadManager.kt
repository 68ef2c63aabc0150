/*
 * Downloads an APK into an app-private folder named after its expected MD5, reports progress to
 * the caller and to a progress notification, and opens the system installer for the finished file.
 * download first reuses a verified file on disk, then looks up an engine task for the same request
 * key, attaches one forever-observer to that task's LiveData on the main thread, and only then
 * resumes or enqueues the job. The observer's progress values drive updateNotification, which
 * dismisses on a negative value or 100 and shows the notification for anything in between.
 */
package app.apkdownload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.io.File
import lib.common.base.crypto.md5.Md5Utils
import lib.common.base.download.log.printer.DownloadLog
import lib.common.base.download.state.TaskStates
import lib.download.engine.task.DownloadJob
import lib.download.engine.task.DownloadManager
import lib.download.engine.task.DownloadRequest
import lib.download.engine.task.DownloadTask
import lib.download.engine.util.key.TaskKeyGenerator
import lib.platform.notification.manager.NotificationHelper
import lib.platform.notification.model.NotificationInfo
import lib.platform.service.core.manager.ServiceManager
import lib.platform.service.core.manager.log.Logger
import lib.platform.tools.common.utils.CommonUtils

object ApkDownloadManager {
    /**
     * Resolved through ServiceManager on first access, then cached for the object's lifetime.
     */
    private val contextLazy: Context by lazy {
        ServiceManager.getService(ContextProvider::class.java).provideContext()
    }

    fun getContext() = contextLazy

    fun getDownloadDir() = getContext().filesDir.absolutePath + "/download/apk/"

    fun getTaskDir(fileMD5: String) = getDownloadDir() + fileMD5

    /**
     * Both the folder and the file are named after the MD5, so "abc" gives
     * <filesDir>/download/apk/abc/abc.apk, which matches the save dir and file name set on new
     * jobs in download.
     */
    fun getApkFilePath(fileMD5: String) = getTaskDir(fileMD5) + "/" + fileMD5 + ".apk"

    suspend fun download(
        url: String,
        fileMD5: String,
        apkName: String,
        progressListener: (progress: Int) -> Unit
    ) {
        // An already downloaded apk with the expected MD5 is reused, a broken one is removed
        val apkFile = File(getApkFilePath(fileMD5))
        if (apkFile.exists()) {
            // Reads the whole file into memory to hash it; on a match the caller gets 100 and the
            // engine is never touched.
            if (Md5Utils.md5(apkFile.readBytes()) == fileMD5) {
                progressListener.invoke(100)
                return
            }
            apkFile.delete()
        }
        val request = DownloadRequest(url)
        val taskKey = TaskKeyGenerator.generate(request)
        // suspendCoroutine turns the callback-based findTask into a suspending call that resumes
        // with the found task or null.
        val existedTask = suspendCoroutine<DownloadTask?> { continuation ->
            DownloadManager.findTask(taskKey) { oldTask ->
                continuation.resume(oldTask)
            }
        }
        // An existing task is reused unless it is completed and its file is gone. That
        // completed-but-missing case, which also follows a failed MD5 check above, deletes the
        // task and falls through to a fresh enqueue.
        val isTaskExist = if (existedTask == null) {
            false
        } else if (!TaskStates.isCompleted(existedTask) || File(getApkFilePath(fileMD5)).exists()) {
            true
        } else {
            suspendCoroutine<DownloadTask?> { continuation ->
                DownloadManager.deleteTask(taskKey, true) { result ->
                    DownloadLog.print(TAG, "Delete Task: $result")
                    continuation.resume(null)
                }
            }
            false
        }

        // The observer is registered on the main dispatcher and awaited, so it is in place before
        // the job starts. The hasActiveObservers check keeps repeated calls for the same key from
        // stacking observers.
        CoroutineScope(Dispatchers.Main).async {
            DownloadManager.getTaskLiveData(taskKey).apply {
                if (!hasActiveObservers()) observeForever(object : Observer<DownloadTask> {
                    override fun onChanged(downloadTask: DownloadTask?) {
                        if (downloadTask == null) return
                        val observer = this
                        val total = downloadTask.totalLength()
                        if (total > 0) {
                            // Integer truncation: 2,500,000 of 10,000,000 bytes gives 25. When the
                            // total is 0 or unknown, no progress is reported.
                            val progress =
                                (downloadTask.downloadedLength().toFloat() / total * 100).toInt()
                            onProgress(progress, total, apkName)
                            progressListener(progress)
                        }

                        if (TaskStates.isFailed(downloadTask)) {
                            // Only failures whose message is not "http error" delete the task and
                            // its files, so an "http error" task stays findable by a later
                            // download call.
                            if (downloadTask.error()?.message() != "http error") {
                                DownloadManager.deleteTask(taskKey, true) { }
                            }
                            // Removal is posted as a separate main-thread job instead of being
                            // done inside onChanged.
                            CoroutineScope(Dispatchers.Main).launch { removeObserver(observer) }
                            // -1 tells the notification and the caller the download failed;
                            // updateNotification dismisses on a negative value.
                            onProgress(-1, total, apkName)
                            progressListener(-1)
                        }
                        if (TaskStates.isCompleted(downloadTask)) {
                            CoroutineScope(Dispatchers.Main).launch { removeObserver(observer) }
                        }
                        Logger.debug(
                            TAG,
                            "state = ${downloadTask.state()}, progress = ${downloadTask.downloadedLength()}, len = ${downloadTask.totalLength()}, speed = ${downloadTask.speed()}" +
                                    ", error = ${downloadTask.error()?.message()}"
                        )
                    }
                })
            }
        }.await()
        // A new job saves into the task dir as <md5>.apk, the path that isApkValid and installApk
        // read.
        if (isTaskExist) {
            DownloadManager.resumeTask(taskKey)
        } else {
            DownloadJob.Builder(request).let {
                it.setSaveDir(getTaskDir(fileMD5))
                it.setFileName("$fileMD5.apk")
                it.build()
            }.also { DownloadManager.enqueue(it) }
        }
    }

    private fun onProgress(progress: Int?, total: Long, apkName: String) {
        updateNotification(progress, total, apkName)
    }

    /**
     * Does nothing when context is null, and does not check that the file exists or matches its
     * MD5.
     */
    fun installApk(context: Context?, fileMD5: String) {
        Log.d(TAG, "start install apk, context = $context, fileMD5 = $fileMD5")
        if (context == null) return
        val apkFile = File(getApkFilePath(fileMD5))
        val intent = Intent(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // From Android N on, the file is shared as a content URI from the FileProvider with
        // authority <packageName>.provider and a read grant; older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val fileUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                apkFile
            )
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
        }
        context.startActivity(intent)
    }

    /**
     * Deletes files at every depth but leaves the directories themselves, including path, in
     * place. Returns false when path is missing, is not a directory, or cannot be listed;
     * otherwise returns true whatever the individual deletes returned.
     */
    fun deleteDirectory(path: String): Boolean {
        val dir = File(path)
        if (dir.exists() && dir.isDirectory) {
            dir.listFiles()?.let { subFileList ->
                for (sub in subFileList) {
                    if (sub.isFile) {
                        Logger.debug(TAG, "delete file = ${sub.path}")
                        sub.delete()
                    } else if (sub.isDirectory) {
                        deleteDirectory(sub.absolutePath)
                    }
                }
            } ?: return false
            return true
        }

        return false
    }

    /**
     * Same hash check that download uses to skip a finished file.
     */
    fun isApkValid(fileMD5: String): Boolean {
        val apkFile = File(getApkFilePath(fileMD5))
        Logger.debug(TAG, "isInstallApk, apkFile = ${apkFile.exists()}")
        if (apkFile.exists()) {
            val fileMD5Local = Md5Utils.md5(apkFile.readBytes())
            Logger.debug(TAG, "isInstallApk, localMd5 = $fileMD5Local, fileMD5 = $fileMD5}")
            return fileMD5Local == fileMD5
        }
        return false
    }

    // --- 通知管理 Start---
    fun updateNotification(progress: Int?, total: Long, apkName: String) {
        // A null or negative progress (failure) and 100 or more (done) both dismiss; for example,
        // 42 shows a notification and -1 dismisses it.
        if (progress == null || progress < 0) {
            dismissNotification()
        } else if (progress >= 100) {
            dismissNotification()
        } else {
            showNotification(progress, total, apkName)
        }
    }

    fun showNotification(progress: Int, total: Long, apkName: String) {
        // A negative total is clamped to 0 before it is formatted as a size.
        val safeTotal = if (total < 0L) 0L else total
        val info = NotificationInfo(
            if (progress >= 100) 1 else 0,
            progress,
            "",
            "",
            "",
            apkName,
            "",
            CommonUtils.formatFileSize(safeTotal)
        )
        NotificationHelper.getInstance().showProgress(getContext(), info, 36743233, "apk")
    }

    fun dismissNotification() {
        // Cancels using the context from CommonUtils rather than the lazily provided one used when
        // showing.
        NotificationHelper.getInstance().cancel(CommonUtils.getAppContext())
    }
    // --- 通知管理 End---

    private const val TAG = "ApkDownloadManager"
}
