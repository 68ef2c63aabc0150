// Stand-in for the billing library's VipChecker (outside code, not served by any registry): answers "not VIP"; only a test's own call sets it.
package com.app.base.utils

import android.content.Context
import androidx.annotation.VisibleForTesting

object VipChecker {
    private var vip = false

    fun isVip(context: Context) = vip

    @VisibleForTesting
    fun setVip(vip: Boolean) {
        this.vip = vip
    }
}
