// Stand-in for the Flutter embedding's FlutterActivity (outside code, not served by any registry): creates its engine, lets the subclass configure it, attaches itself; detaches and destroys the engine when it goes.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this).also {
            configureFlutterEngine(it)
            it.plugins.attachToActivity(this)
        }
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}

    override fun onDestroy() {
        flutterEngine?.destroy()
        flutterEngine = null
        super.onDestroy()
    }
}
