package unnamed

class SportsTranslationStore {
    private var translations: Map<String, String> = emptyMap()
    private var sportsMap: Map<Int, Int> = emptyMap()

    /**
     * Returns -1 when the content id has no mapped sport.
     */
    fun getSportId(contentId: Int): Int = sportsMap.getOrDefault(contentId, -1)
    fun getTranslation(market: String): String? = translations[market]
    /** The CMS's name for a market, or the market's own id where the CMS has none. */
    fun getCmsMarketTranslations(market: String): String = translations[market] ?: market
    /**
     * Replaces the whole map; entries are never merged.
     */
    fun setTranslations(translations: Map<String, String>) {
        this.translations = translations
    }

    fun setSportsMap(sportsMap: Map<Int, Int>) {
        this.sportsMap = sportsMap
    }
}
