package com.app.base.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {
    /** Makes the context's resources use the named locale ("ar", "en-US", "ar_EG"); null leaves them. */
    fun setLocale(context: Context, localeName: String?) {
        localeName ?: return
        val locale = Locale.forLanguageTag(localeName.replace('_', '-'))
        val resources = context.resources
        val config = Configuration(resources.configuration).apply { setLocale(locale) }
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
