package unnamed

import java.util.Locale

/**
 * Gives the current locale settings and builds Locale objects from language tags.
 */
interface LocaleProvider {
    val localeSettings: LocaleListHolder

    /**
     * Creates a [Locale] for [languageTag]
     */
    fun forLanguageTag(languageTag: String): Locale
}
