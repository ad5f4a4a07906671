/*
 * Suspending contract that loads the news items for one language.
 */
package unnamed

interface LanguageLoader {
    suspend fun load(language: String): List<NewsItem>
}
