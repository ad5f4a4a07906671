/*
 * Exposes the CmsApi2 content calls by handing every one to the injected CmsApi and running it on
 * the IO dispatcher taken from CoroutineDispatchers. Results come back as the data source's
 * ApiResult with no mapping, caching or retry. The class keeps no state beyond its two constructor
 * dependencies. Because withContext moves the work and then returns to the caller's context,
 * callers may invoke these suspend functions from a main or UI dispatcher.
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
import kotlinx.coroutines.withContext

/**
 * Both dependencies are supplied by the caller, and the dispatchers value alone decides where
 * every request below runs.
 */
class CmsServiceRepoImpl(
    private val dataSource: CmsApi,
    private val dispatchers: CoroutineDispatchers
) : CmsApi2 {

    override suspend fun getVirtualBanners(
        language: String
    ): ApiResult<List<VirtualBannerItemApiResponse>> {
        // withContext suspends the caller until the data source returns and yields that ApiResult
        // as this function's value, and cancelling the calling coroutine also cancels the block.
        return withContext(dispatchers.io()) {
            dataSource.getVirtualBanners(language)
        }
    }

    override suspend fun getStories(
        request: StoriesApiRequest
    ): ApiResult<List<StoriesApiResponse>> {
        // The request object is passed on unchanged, and no fields are checked or filled in here.
        return withContext(dispatchers.io()) {
            dataSource.getStories(request)
        }
    }

    override suspend fun getEventCards(
        request: EventCardsApiRequest
    ): ApiResult<List<EventCardsApiResponse>> {
        return withContext(dispatchers.io()) {
            dataSource.getEventCards(request)
        }
    }

    override suspend fun getTranslations(
        request: ReusableApiRequest
    ): ApiResult<TranslationsApiResponse> {
        return withContext(dispatchers.io()) {
            dataSource.getTranslations(request)
        }
    }

    override suspend fun getMenuItems(
        request: ReusableApiRequest
    ): ApiResult<MenuItemsApiResponse> {
        return withContext(dispatchers.io()) {
            dataSource.getMenuItems(request)
        }
    }

    override suspend fun getPopulars(
        request: ReusableApiRequest
    ): ApiResult<List<PopularsApiItem>> {
        return withContext(dispatchers.io()) {
            dataSource.getPopulars(request)
        }
    }

    override suspend fun getFeaturedPopulars(
        request: ReusableApiRequest
    ): ApiResult<List<PopularsApiItem>> {
        return withContext(dispatchers.io()) {
            dataSource.getFeaturedPopulars(request)
        }
    }

    /**
     * Unlike the calls above, this one takes no language or request, so the dispatcher switch is
     * the only thing added.
     */
    override suspend fun getSports(): ApiResult<List<SportsApi>> {
        return withContext(dispatchers.io()) {
            dataSource.getSports()
        }
    }

    override suspend fun getStaticPage(
        pageId: String,
        language: String
    ): ApiResult<StaticPageApiResponse> {
        return withContext(dispatchers.io()) {
            // The arguments reach the data source in the same order, pageId then language, and
            // swapping them would still compile because both are String.
            dataSource.getStaticPage(pageId, language)
        }
    }

    override suspend fun getAssetsConfiguration(): ApiResult<AssetsConfigurationApiResponse> {
        return withContext(dispatchers.io()) {
            dataSource.getAssetsConfiguration()
        }
    }

    override suspend fun getFooter(
        language: String
    ): ApiResult<FooterApiResponse> {
        return withContext(dispatchers.io()) {
            dataSource.getFooter(language)
        }
    }

    /**
     * The map from the data source is returned as is, so callers must handle an empty map or a
     * missing key.
     */
    override suspend fun getTournamentConfigs(): ApiResult<Map<String, TournamentConfigApiResponse>> {
        return withContext(dispatchers.io()) {
            dataSource.getTournamentConfigs()
        }
    }
}
