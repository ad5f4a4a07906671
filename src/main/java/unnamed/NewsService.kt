/*
 * Declares a suspending fetch of a RemoteNewsResponse for a given language.
 */
package unnamed

import gr.dorberen.store.data.opapnews.model.RemoteNewsResponse

interface NewsService {
    suspend fun fetchNews(language: String): RemoteNewsResponse
}
