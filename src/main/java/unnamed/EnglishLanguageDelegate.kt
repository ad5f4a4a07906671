/*
 * Language entry for English, passing its display-name string resource to LanguageItemsHolder.
 */
package unnamed

class EnglishLanguageDelegate: LanguageItemsHolder(R.string.englishLanguage)
