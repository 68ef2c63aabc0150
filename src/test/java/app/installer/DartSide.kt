package app.installer

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.core.content.FileProvider
import app.apkdownload.ApkDownloadManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.Semaphore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays the Dart side: the plugin on a stand-in engine, registered as MainActivity does, and a
 * loopback HTTP server. Robolectric makes an Application per test, while ApkDownloadManager (and
 * FileProvider's path cache) keep the first one they got: files are looked up through its context,
 * and FileProvider first sees that one too.
 */
class DartSide : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    private val engine = FlutterEngine(app).also { it.plugins.add(AndroidPublicPlugin()) }
    val progress = ArrayList<Any?>()
    /** The progress notification's value at each download_callback, null when none is shown. */
    val notified = ArrayList<Int?>()
    /** Released on every download_callback, so a server can send the next part once the last one was reported. */
    val heard = Semaphore(0)
    val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    val notifications: List<Notification>
        get() = app.getSystemService(NotificationManager::class.java)!!.activeNotifications.map { it.notification }

    init {
        FileProvider.getUriForFile(ApkDownloadManager.getContext(), "com.sylalor.athkar.provider", File(ApkDownloadManager.getDownloadDir(), "x"))
        engine.dartExecutor.setDartHandler(CHANNEL) {
            if (it.method != "download_callback") return@setDartHandler
            progress += it.arguments
            notified += notifications.firstOrNull()?.extras?.getInt(Notification.EXTRA_PROGRESS)
            heard.release()
        }
    }

    fun serve(path: String, handler: (HttpExchange) -> Unit): String {
        server.createContext(path) { runCatching { handler(it) }; it.close() }
        return "http://127.0.0.1:${server.address.port}$path"
    }

    fun call(method: String, vararg args: Pair<String, String>): Any? {
        var answer: Any? = "no answer"
        engine.dartExecutor.send(CHANNEL, MethodCall(method, mapOf(*args)), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun notImplemented() { answer = "not implemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    /** Runs the main looper until a download reports 100 or -1 (10 s at most). */
    fun awaitEnd() {
        val end = System.currentTimeMillis() + 10_000
        while (progress.lastOrNull() != 100 && progress.lastOrNull() != -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    override fun close() = server.stop(0)

    companion object {
        const val CHANNEL = "com.alhiwar.plugins/android_public_plugin"

        fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
