package unnamed

import java.util.Locale

/** A text that the backend sends in English ([en]) and Greek ([gr]). */
data class LocalizedText(
    val en: String?,
    val gr: String?,
) {
    /** The text in the app's language. */
    val text: String? get() = if (Locale.getDefault().language == Language.GREEK.code) gr else en
}
