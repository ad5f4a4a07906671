/*
 * Fetches news for a language and passes the nested item list to the mapper, null when data or
 * post is missing.
 */
package unnamed

import gr.dorberen.store.data.opapnews.model.RemoteNewItem

class NewsRepositoryImpl(
    private val dataSource: NewsService,
    private val newsMapper: NewsMapper,
) : NewsRepository {
    override suspend fun getNews(language: String): List<NewsItem> {
        val remoteResult: List<RemoteNewItem>? =
            dataSource.fetchNews(language).data?.post?.items

        return newsMapper.map(remoteResult)
    }
}
