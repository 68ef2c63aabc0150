// Stand-in for the Flutter embedding's BinaryMessenger (outside code, not served by any registry): carries method calls by channel name between the Dart side and the platform handlers, without encoding.
package io.flutter.plugin.common

class BinaryMessenger {
    private val platformHandlers = HashMap<String, MethodChannel.MethodCallHandler>()
    private val dartHandlers = HashMap<String, (MethodCall) -> Unit>()

    /** The platform side listens on [channel]; null stops listening. */
    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) platformHandlers.remove(channel) else platformHandlers[channel] = handler
    }

    /** The Dart side listens on [channel] for calls made by the platform side. */
    fun setDartHandler(channel: String, handler: ((MethodCall) -> Unit)?) {
        if (handler == null) dartHandlers.remove(channel) else dartHandlers[channel] = handler
    }

    /** A call from the Dart side; false when no platform handler listens on [channel]. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result): Boolean {
        val handler = platformHandlers[channel] ?: return false
        handler.onMethodCall(call, result)
        return true
    }

    /** A call from the platform side; dropped when the Dart side does not listen on [channel]. */
    fun sendToDart(channel: String, call: MethodCall) {
        dartHandlers[channel]?.invoke(call)
    }
}
