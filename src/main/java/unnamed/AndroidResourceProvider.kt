/*
 * Implements AppSettings on top of an Android Context, so string and resource lookups resolve
 * against whichever context the most recent setLanguage call produced.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import java.util.Locale

class AndroidResourceProvider(context: Context) : AppSettings {
    private var context = context

    override fun setLanguage(languageCode: String) {
        val locale = Locale(languageCode)
        // This changes the process-wide default locale as well as the one used for this provider's
        // lookups.
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // The held context is replaced, so later getString, getResources and getFormattedString
        // calls use the new locale.
        context = context.createConfigurationContext(configuration)
    }

    override fun getString(id: Int): String {
        return context.getString(id)
    }

    override fun getResources(): Resources {
        return context.resources
    }

    override fun getFormattedString(id: Int, formatArgs: Any?): String {
        return context.getString(id, formatArgs)
    }
}
