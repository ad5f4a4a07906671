/*
 * Declares the remote content reads the app can make. Every method suspends, so it must run in a
 * coroutine, and wraps its payload in ApiResult. Some methods take a plain language string,
 * several share ReusableApiRequest, and three take no argument at all.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.AssetsConfigurationApiResponse
import gr.dorberen.network_service.model.cms_models.EventCardsApiResponse
import gr.dorberen.network_service.model.cms_models.FooterApiResponse
import gr.dorberen.network_service.model.cms_models.MenuItemsApiResponse
import gr.dorberen.network_service.model.cms_models.PopularsApiItem
import gr.dorberen.network_service.model.cms_models.ReusableApiRequest
import gr.dorberen.network_service.model.cms_models.SportsApi
import gr.dorberen.network_service.model.cms_models.StaticPageApiResponse
import gr.dorberen.network_service.model.cms_models.StoriesApiRequest
import gr.dorberen.network_service.model.cms_models.StoriesApiResponse
import gr.dorberen.network_service.model.cms_models.TournamentConfigApiResponse
import gr.dorberen.network_service.model.cms_models.TranslationsApiResponse
import gr.dorberen.network_service.model.cms_models.VirtualBannerItemApiResponse

interface CmsApi {
    suspend fun getVirtualBanners(language: String): ApiResult<List<VirtualBannerItemApiResponse>>

    suspend fun getStories(request: StoriesApiRequest): ApiResult<List<StoriesApiResponse>>

    suspend fun getEventCards(request: EventCardsApiRequest): ApiResult<List<EventCardsApiResponse>>

    /**
     * Translations, menu items, populars and featured populars all take the same
     * ReusableApiRequest, so one built request can serve any of these four calls.
     */
    suspend fun getTranslations(request: ReusableApiRequest): ApiResult<TranslationsApiResponse>

    suspend fun getMenuItems(request: ReusableApiRequest): ApiResult<MenuItemsApiResponse>

    suspend fun getPopulars(request: ReusableApiRequest): ApiResult<List<PopularsApiItem>>

    suspend fun getFeaturedPopulars(request: ReusableApiRequest): ApiResult<List<PopularsApiItem>>

    suspend fun getSports(): ApiResult<List<SportsApi>>

    /**
     * Both parameters are Strings, so swapping them in a positional call still compiles; named
     * arguments avoid that.
     */
    suspend fun getStaticPage(
        pageId: String,
        language: String
    ): ApiResult<StaticPageApiResponse>

    suspend fun getAssetsConfiguration(): ApiResult<AssetsConfigurationApiResponse>

    suspend fun getFooter(language: String): ApiResult<FooterApiResponse>

    /**
     * Unlike the list results, configurations come back as a map keyed by String, for lookup by
     * key.
     */
    suspend fun getTournamentConfigs(): ApiResult<Map<String, TournamentConfigApiResponse>>
}
