package unnamed

import gr.dorberen.store.data.opapnews.model.RemoteNewsResponse

interface NewsApi {
    /**
     * Callers that pass no tagId get the fixed default tag.
     */
    @uw1("mostRecentMobileApp")
    suspend fun getNews(
        @Q14("language") language: String,
        @Q14("tagid") tagId: String = "1371828",
    ): Fe4<RemoteNewsResponse>
}
