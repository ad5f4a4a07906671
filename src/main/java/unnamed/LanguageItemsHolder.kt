package unnamed

/**
 * A language as the language sheet shows it, by the string resource of its name.
 */
abstract class LanguageItemsHolder(val title: Int)
