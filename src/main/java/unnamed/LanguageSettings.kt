package unnamed

interface LanguageSettings {

    var language: String

    /**
     * Nullable, unlike language, which always holds a String.
     */
    val languageCode: String?
}
