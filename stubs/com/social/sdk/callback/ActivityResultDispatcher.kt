// Stand-in for the social SDK's ActivityResultDispatcher (outside code, not served by any registry): no sign-in flow waits here, so a result is only logged.
package com.social.sdk.callback

import android.content.Intent
import android.util.Log

object ActivityResultDispatcher {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("ActivityResultDispatcher", "request=$requestCode result=$resultCode data=$data")
    }
}
