/*
 * Writes the chosen Language straight into the preferences source.
 */
package unnamed

class LanguageController(
    private val repository: PreferencesSource
) {

    fun setLanguage(language: Language) {
        repository.language = language
    }
}
