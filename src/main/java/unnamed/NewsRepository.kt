/*
 * Declares one suspend call that returns the news for a language.
 */
package unnamed

interface NewsRepository {
    suspend fun getNews(language: String): List<NewsItem>
}
