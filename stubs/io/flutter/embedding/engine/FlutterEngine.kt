// Stand-in for the Flutter embedding's FlutterEngine (outside code, not served by any registry): runs no Dart; holds the messenger and attaches plugins to itself and to its activity.
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

/**
 * Destroying only detaches and drops plugins, whereas the library's FlutterEngine also releases
 * its Dart isolate and native resources; activities attach directly, not as an
 * ExclusiveAppComponent.
 */
class FlutterEngine(context: Context) {
    val dartExecutor = BinaryMessenger()
    val plugins = Plugins(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor))

    fun destroy() = plugins.removeAll()

    class Plugins(private val binding: FlutterPlugin.FlutterPluginBinding) {
        private val attached = ArrayList<FlutterPlugin>()
        private var activity: ActivityPluginBinding? = null

        fun add(plugin: FlutterPlugin) {
            attached.add(plugin)
            plugin.onAttachedToEngine(binding)
            activity?.let { (plugin as? ActivityAware)?.onAttachedToActivity(it) }
        }

        fun attachToActivity(activity: Activity) {
            this.activity = ActivityPluginBinding(activity).also { binding ->
                attached.forEach { (it as? ActivityAware)?.onAttachedToActivity(binding) }
            }
        }

        fun detachFromActivity() {
            activity = null
            attached.forEach { (it as? ActivityAware)?.onDetachedFromActivity() }
        }

        fun removeAll() {
            if (activity != null) detachFromActivity()
            attached.forEach { it.onDetachedFromEngine(binding) }
            attached.clear()
        }
    }
}
