/*
 * Robolectric tests that drive the APK plugin through DartSide's method channel and loopback
 * server. download_apk reuses a file whose MD5 matches and fetches it otherwise. A truncated body
 * and an HTTP 500 fail in different ways. Calls with missing arguments answer false, and install
 * and launch calls start activities. The apk, md5 and hits fields are shared between serveApk and
 * the assertions: hits counts requests to tell a reuse (0) from a download.
 */
package app.installer

import android.content.Intent
import app.apkdownload.ApkDownloadManager
import java.io.File
import kotlin.random.Random
import lib.common.base.download.state.TaskStates
import lib.download.engine.task.DownloadManager
import lib.download.engine.task.DownloadRequest
import lib.download.engine.task.DownloadTask
import lib.download.engine.util.key.TaskKeyGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidPublicPluginTest {
    /**
     * Each test instance draws new bytes, so each test's md5, and therefore its file path, differs
     * from other tests'.
     */
    private val apk = Random.nextBytes(8 * 1024)
    private val md5 = DartSide.md5(apk)
    private var hits = 0

    private fun DartSide.serveApk(failFirst: Boolean = false) = serve("/app.apk") {
        // hits++ runs before the && check, so every request is counted whether or not failFirst is
        // set; only the very first request fails. A length of -1 tells HttpExchange there is no
        // body.
        val fail = hits++ == 0 && failFirst
        it.sendResponseHeaders(if (fail) 500 else 200, if (fail) -1 else apk.size.toLong())
        if (!fail) it.responseBody.write(apk)
    }

    private fun stored(url: String): DownloadTask? {
        var task: DownloadTask? = null
        // The task is read right after findTask returns, so a result is seen only if the callback
        // runs within the call; otherwise this returns null.
        DownloadManager.findTask(TaskKeyGenerator.generate(DownloadRequest(url))) { task = it }
        return task
    }

    @Test
    fun md5DecidesReuseOrNewDownload() = DartSide().use { dart ->
        val url = dart.serveApk()
        // A file at the md5 path with matching bytes makes download_apk report a single 100 with
        // hits still 0. Overwriting it with three bytes makes is_install false and forces one real
        // request.
        val file = File(ApkDownloadManager.getApkFilePath(md5)).apply { parentFile!!.mkdirs(); writeBytes(apk) }
        assertEquals(true, dart.call("is_install", "md5" to md5))
        dart.call("download_apk", "apk_url" to url, "md5" to md5)
        assertEquals(listOf(100) to 0, dart.progress to hits)

        file.writeBytes(byteArrayOf(1, 2, 3))
        assertEquals(false, dart.call("is_install", "md5" to md5))
        dart.progress.clear()
        dart.call("download_apk", "apk_url" to url, "md5" to md5)
        dart.awaitEnd()
        assertEquals(100 to 1, dart.progress.last() to hits)
        assertEquals(true, dart.call("is_install", "md5" to md5))
    }

    @Test
    fun failedDownloadReportsMinusOneDropsTaskAndDismissesNotification() = DartSide().use { dart ->
        val url = dart.serve("/cut.apk") { it.sendResponseHeaders(200, apk.size * 2L); it.responseBody.write(apk) }
        dart.call("download_apk", "apk_url" to url, "md5" to md5, "title" to "Cut")
        dart.awaitEnd()
        assertEquals(listOf(50, -1) to listOf(50, null), dart.progress.takeLast(2) to dart.notified.takeLast(2))
        assertNull(stored(url))
        assertFalse(File(ApkDownloadManager.getApkFilePath(md5)).exists())
    }

    @Test
    fun httpErrorKeepsTaskSoNextCallResumesIt() = DartSide().use { dart ->
        val url = dart.serveApk(failFirst = true)
        dart.call("download_apk", "apk_url" to url, "md5" to md5)
        dart.awaitEnd()
        assertEquals(-1, dart.progress.last())
        assertTrue(TaskStates.isFailed(stored(url)!!))

        dart.progress.clear()
        dart.call("download_apk", "apk_url" to url, "md5" to md5)
        dart.awaitEnd()
        assertEquals(100 to 2, dart.progress.last() to hits)
        assertTrue(TaskStates.isCompleted(stored(url)!!))
    }

    @Test
    fun channelAnswersAndStartsActivities() = DartSide().use { dart ->
        assertEquals(false, dart.call("download_apk", "md5" to md5))
        assertEquals(false, dart.call("download_apk", "apk_url" to "http://127.0.0.1/x.apk"))
        assertEquals(listOf(-1, -1), dart.progress)
        assertEquals(false, dart.call("is_install"))
        assertEquals(false, dart.call("install_apk"))
        assertEquals("not implemented", dart.call("uninstall_apk"))

        assertEquals(true, dart.call("install_apk", "md5" to md5))
        assertEquals(Intent.ACTION_VIEW, shadowOf(dart.app).nextStartedActivity.action)
        assertEquals(true, dart.call("launch_package", "pkg" to dart.app.packageName))
        assertEquals("com.sylalor.athkar.main.MainActivity", shadowOf(dart.app).nextStartedActivity.component!!.className)
        assertEquals(false, dart.call("launch_package", "pkg" to "com.example.absent"))
    }

    @Test
    fun deleteApkEmptiesDownloadDirButKeepsDirs() = DartSide().use { dart ->
        val dir = File(ApkDownloadManager.getDownloadDir())
        val files = listOf(File(dir, "a/a.apk"), File(dir, "b/c/d.tmp"), File(dir, "e"))
        files.forEach { it.parentFile!!.mkdirs(); it.writeText("x") }
        assertEquals(true, dart.call("delete_apk"))
        assertTrue(files.none { it.exists() } && File(dir, "b/c").isDirectory)
        assertFalse(ApkDownloadManager.deleteDirectory(File(dir, "e").path))
    }
}
