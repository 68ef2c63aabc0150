/*
 * Checks a full download_apk run against a server that sends the APK in four equal parts, each
 * held back until the previous part has been reported to the Dart side. The progress values, the
 * notification progress seen at each callback, the saved file's MD5 and the install intent are
 * then checked. The println lines record the run's values in the test output.
 */
package app.installer

import android.content.Intent
import app.apkdownload.ApkDownloadManager
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2: download_apk from the Dart side downloads from a loopback server, reports progress and installs. */
@RunWith(RobolectricTestRunner::class)
class ApkPluginJobTest {
    @Test
    fun downloadApkReportsProgressAndInstalls() = DartSide().use { dart ->
        val apk = Random(7).nextBytes(64 * 1024)
        val md5 = DartSide.md5(apk)
        val url = dart.serve("/demo.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            // Each part is 16384 bytes. After each flush the server waits up to 5 s for a
            // download_callback, so every quarter is reported before the next one is sent.
            for (part in 0 until 4) {
                exchange.responseBody.apply { write(apk, part * apk.size / 4, apk.size / 4); flush() }
                dart.heard.tryAcquire(5, TimeUnit.SECONDS)
            }
        }
        assertEquals(true, dart.call("download_apk", "apk_url" to url, "md5" to md5, "title" to "Demo"))
        dart.awaitEnd()

        // The path is built from ApkDownloadManager's own context, which may belong to an earlier
        // Application than dart.app.
        val file = File(ApkDownloadManager.getContext().filesDir, "download/apk/$md5/$md5.apk")
        val install = shadowOf(dart.app).nextStartedActivity
        println("download_callback: ${dart.progress}")
        println("notification progress at each callback: ${dart.notified}")
        println("saved: ${file.path.substringAfter("files/")} (${file.length()} bytes)")
        println("install: ${install.action} ${install.data} ${install.type}")
        assertEquals(100, dart.progress.last())
        // Sorting must not change the list, so progress never goes down.
        assertEquals(dart.progress.sortedBy { it as Int }, dart.progress)
        // At each callback but the last, the notification shows the same value as the reported
        // progress; at the final 100, no notification is active.
        assertEquals(dart.progress.dropLast(1) + null, dart.notified)
        assertTrue(dart.progress.size > 2)
        assertEquals(md5, DartSide.md5(file.readBytes()))
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content://com.sylalor.athkar.provider/apk/$md5/$md5.apk", install.dataString)
        assertEquals("application/vnd.android.package-archive", install.type)
    }
}
