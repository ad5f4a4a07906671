/*
 * Exposes a writable language string alongside a read-only language code.
 */
package unnamed

interface LanguageSettings {

    var language: String

    val languageCode: String
}
