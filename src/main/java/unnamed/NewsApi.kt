/*
 * Retrofit interface fetching recent news for a language, with a default tag id, returning the raw
 * Response for status checks.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import gr.dorberen.store.data.opapnews.model.RemoteNewsResponse

interface NewsApi {
    @GET("mostRecentMobileApp")
    suspend fun getNews(
        @Query("language") language: String,
        @Query("tagid") tagId: String = "1371828",
    ): Response<RemoteNewsResponse>
}
