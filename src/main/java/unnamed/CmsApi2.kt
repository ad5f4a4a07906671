/*
 * Declares the suspending calls that fetch CMS content: banners, stories, event cards,
 * translations, menus, populars, sports, static pages, asset configuration, footer and tournament
 * configurations. Each call returns its decoded payload wrapped in ApiResult. Callers pass a plain
 * language string, a request model, or nothing at all. Three of the calls take no parameters.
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

interface CmsApi2 {

    suspend fun getVirtualBanners(language: String): ApiResult<List<VirtualBannerItemApiResponse>>

    suspend fun getStories(request: StoriesApiRequest): ApiResult<List<StoriesApiResponse>>

    /**
     * The request type for event cards is not among the cms_models imports, so it resolves from
     * this package.
     */
    suspend fun getEventCards(apiRequest: EventCardsApiRequest): ApiResult<List<EventCardsApiResponse>>

    suspend fun getTranslations(request: ReusableApiRequest): ApiResult<TranslationsApiResponse>

    suspend fun getMenuItems(request: ReusableApiRequest): ApiResult<MenuItemsApiResponse>

    suspend fun getPopulars(request: ReusableApiRequest): ApiResult<List<PopularsApiItem>>

    suspend fun getFeaturedPopulars(request: ReusableApiRequest): ApiResult<List<PopularsApiItem>>

    suspend fun getSports(): ApiResult<List<SportsApi>>

    /**
     * A page is chosen by its id and a language, both passed as separate strings rather than as a
     * request model.
     */
    suspend fun getStaticPage(
        pageId: String,
        language: String
    ): ApiResult<StaticPageApiResponse>

    suspend fun getAssetsConfiguration(): ApiResult<AssetsConfigurationApiResponse>

    suspend fun getFooter(language: String): ApiResult<FooterApiResponse>

    /**
     * Tournament configurations come back keyed by a String rather than as a list.
     */
    suspend fun getTournamentConfigs(): ApiResult<Map<String, TournamentConfigApiResponse>>
}
