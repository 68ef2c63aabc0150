// Stand-in for the Flutter embedding's MethodCall (outside code, not served by any registry): a method name and its arguments, a map for named ones.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}
