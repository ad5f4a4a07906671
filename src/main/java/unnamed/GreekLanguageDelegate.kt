package unnamed

/**
 * Language items holder bound to the Greek language string resource.
 */
class GreekLanguageDelegate : LanguageItemsHolder(R.string.greekLanguage)
