// Stand-in for the ad SDK's NetworkUtils (outside code, not served by any registry): asks the ConnectivityManager.
package com.adsdk.util.common.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    fun isNetworkAvailable(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
