package unnamed

import gr.dorberen.store.data.opapnews.model.RemoteNewsResponse

/** The lobby's news from the news host's most recent articles (NewsApi), in [language]. */
class NewsServiceImpl(private val api: NewsApi) : NewsService {
    override suspend fun fetchNews(language: String): RemoteNewsResponse = api.getNews(language).unwrap()
}
