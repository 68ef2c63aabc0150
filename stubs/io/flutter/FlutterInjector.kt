// Stand-in for the Flutter embedding's FlutterInjector and FlutterLoader (outside code, not served by any registry): maps an asset path to its key under flutter_assets/.
package io.flutter

class FlutterInjector private constructor() {
    private val loader = FlutterLoader()

    fun flutterLoader() = loader

    class FlutterLoader {
        fun getLookupKeyForAsset(asset: String) = "flutter_assets/$asset"
    }

    companion object {
        private val INSTANCE = FlutterInjector()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
