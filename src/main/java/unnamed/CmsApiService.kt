/*
 * Declares the Retrofit endpoints for content and configuration fetched over HTTP. Each suspend
 * call resolves its relative path against the Retrofit instance's base URL and returns a Response
 * wrapper. Callers therefore read the status code and body themselves rather than catching HTTP
 * errors, while network failures still throw.
 */
package unnamed

import retrofit2.Response

import gr.dorberen.network_service.model.cms_models.AssetsConfigurationApiResponse
import gr.dorberen.network_service.model.cms_models.EventCardsApiResponse
import gr.dorberen.network_service.model.cms_models.FooterApiResponse
import gr.dorberen.network_service.model.cms_models.MenuItemsApiResponse
import gr.dorberen.network_service.model.cms_models.PopularsApiItem
import gr.dorberen.network_service.model.cms_models.SportsApi
import gr.dorberen.network_service.model.cms_models.StaticPageApiResponse
import gr.dorberen.network_service.model.cms_models.StoriesApiResponse
import gr.dorberen.network_service.model.cms_models.TournamentConfigApiResponse
import gr.dorberen.network_service.model.cms_models.TranslationsApiResponse
import gr.dorberen.network_service.model.cms_models.VirtualBannerItemApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CmsApiService {

    @GET("v1/translations")
    suspend fun fetchTranslations(
        @Query("language") language: String,
    ): Response<TranslationsApiResponse>

    @GET("v1/populars")
    suspend fun fetchPopulars(
        @Query("language") language: String,
    ): Response<List<PopularsApiItem>>

    /**
     * The Kotlin parameter loyalty is sent as optIn, and when it is null Retrofit leaves that
     * parameter out of the query.
     */
    @GET("v1/stories")
    suspend fun fetchStories(
        @Query("language") language: String,
        @Query("device") device: String,
        @Query("optIn") loyalty: Boolean?,
    ): Response<List<StoriesApiResponse>>

    @GET("v1/virtual/sliders")
    suspend fun fetchVirtualSliders(
        @Query("language") language: String,
    ): Response<List<VirtualBannerItemApiResponse>>

    @GET("v1/footer")
    suspend fun fetchFooter(
        @Query("language") language: String,
        @Query("device") device: String,
    ): Response<FooterApiResponse>

    /**
     * pageSlug is URL-encoded into the path. userRoles defaults to null and is then omitted, and
     * because it sits before required parameters, callers who skip it must pass language and
     * device by name.
     */
    @GET("v1/page/{pageSlug}")
    suspend fun getStaticPage(
        @Path("pageSlug") pageSlug: String,
        @Query("userRoles") userRoles: String? = null,
        @Query("language") language: String,
        @Query("device") device: String,
    ): Response<StaticPageApiResponse>

    /**
     * Decodes into the same PopularsApiItem list type as fetchPopulars.
     */
    @GET("v1/links")
    suspend fun fetchLinks(
        @Query("language") language: String,
        @Query("device") device: String,
    ): Response<List<PopularsApiItem>>

    @GET("v1/navigation")
    suspend fun fetchNavigation(
        @Query("language") language: String,
        @Query("device") device: String,
    ): Response<MenuItemsApiResponse>

    /**
     * A null sportId drops that parameter, and page is sent as the text given.
     */
    @GET("v1/cards")
    suspend fun fetchEventCards(
        @Query("sportId") sportId: String?,
        @Query("language") language: String,
        @Query("page") page: String,
    ): Response<List<EventCardsApiResponse>>

    /**
     * The asset calls take no parameters, so each requests the same URL every time.
     */
    @GET("v1/assets/sports.json")
    suspend fun fetchSports(): Response<List<SportsApi>>

    @GET("v1/assets/configuration.json")
    suspend fun fetchAssetsConfiguration(): Response<AssetsConfigurationApiResponse>

    /**
     * The body is decoded as a JSON object whose keys become the map's String keys.
     */
    @GET("v1/tournamentsConfig")
    suspend fun fetchTournamentConfig(): Response<Map<String, TournamentConfigApiResponse>>

}
