/*
 * Supported languages, each paired with its ISO 639-1 code.
 */
package unnamed

enum class Language(val code: String) {
    ENGLISH("en"),
    GREEK("el")
}
