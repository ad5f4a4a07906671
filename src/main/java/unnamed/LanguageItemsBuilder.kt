/*
 * Builds language display items, with one delegate per offered language and a flag for the
 * selected one, plus a holder for the stored language.
 */
package unnamed

class LanguageItemsBuilder {

    private fun createLanguageDelegate(language: Language): LanguageItemsHolder {
        return when (language) {
            Language.ENGLISH -> EnglishLanguageDelegate()
            Language.GREEK -> GreekLanguageDelegate()
        }
    }

    fun buildLanguageItems(items: Array<Language>, storedLanguage: Language, currentLanguage: Language? = null): Pair<LanguageItemsHolder, List<LanguageItem>> {
        // A non-null current language overrides the stored one, but only for marking selection.
        val selected = currentLanguage ?: storedLanguage
        // The returned holder always follows the stored language.
        val languagesDisplayHolder = createLanguageDelegate(storedLanguage)
        val languageItems = items
            .mapIndexed { index, language -> LanguageItem(index, createLanguageDelegate(language), selected == language) }

        return Pair(languagesDisplayHolder, languageItems)
    }

}
