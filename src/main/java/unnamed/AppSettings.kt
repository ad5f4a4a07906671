package unnamed

import android.content.res.Resources

/** The sportsbook's resources in the player's language (AndroidResourceProvider). */
interface AppSettings {
    fun setLanguage(languageCode: String)

    fun getString(id: Int): String

    fun getResources(): Resources

    fun getFormattedString(id: Int, formatArgs: Any?): String
}
