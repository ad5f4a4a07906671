/*
 * Adapts a CMS content service to the CmsApi interface for suspend callers. Each method unpacks
 * its arguments or request object into the named parameters of one CmsApiService call. It then
 * turns the reply into an ApiResult through toResult, toListResult or toMapResult, chosen by the
 * shape the method returns. The only state is the injected service, so within this class the
 * methods share nothing and can be called in any order.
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

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every method wraps its service call and mapping in try/catch: a cancellation is rethrown; any
 * other Throwable is logged to the global java.util.logging logger and ApiResult.Failure() is
 * returned, so errors reach callers only as Failure.
 */
class CmsServiceDataSourceImpl(
    private val cmsService: CmsApiService
) : ResponseMapper(), CmsApi {
    override suspend fun getVirtualBanners(
        language: String
    ): ApiResult<List<VirtualBannerItemApiResponse>> {
        // The try is an expression: its value is the mapped result on success or the catch block's
        // Failure, and that value is what the method returns.
        return try {
            cmsService.fetchVirtualSliders(language = language).toListResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Throwable.toString gives only the exception class and message, so no stack trace
            // reaches the log.
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getStories(
        request: StoriesApiRequest
    ): ApiResult<List<StoriesApiResponse>> {
        return try {
            // Language, device and loyalty are copied field by field from the request into the
            // service's named parameters.
            cmsService.fetchStories(
                language = request.language,
                device = request.device,
                loyalty = request.loyalty
            ).toListResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            // The explicit return here yields the same Failure as the expression form that the
            // other methods use.
            return ApiResult.Failure()
        }
    }

    override suspend fun getEventCards(
        request: EventCardsApiRequest
    ): ApiResult<List<EventCardsApiResponse>> {
        return try {
            // sportId and page select which event cards come back; page is passed through
            // unchanged, so any paging is driven by the caller.
            cmsService.fetchEventCards(
                sportId = request.sportId, language = request.language, page = request.page
            ).toListResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            return ApiResult.Failure()
        }
    }

    override suspend fun getTranslations(
        request: ReusableApiRequest
    ): ApiResult<TranslationsApiResponse> {
        return try {
            cmsService.fetchTranslations(language = request.language).toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getMenuItems(request: ReusableApiRequest): ApiResult<MenuItemsApiResponse> {
        return try {
            // Unlike getStaticPage and getFooter, this call sends the device taken from the
            // caller's request.
            cmsService.fetchNavigation(
                language = request.language, device = request.device
            ).toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getFeaturedPopulars(request: ReusableApiRequest): ApiResult<List<PopularsApiItem>> {
        return try {
            // Featured items come from the links endpoint but are delivered in the same
            // PopularsApiItem shape as getPopulars.
            cmsService.fetchLinks(language = request.language, device = request.device)
                .toListResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getPopulars(
        request: ReusableApiRequest
    ): ApiResult<List<PopularsApiItem>> {
        return try {
            // Only the language is sent, so a device set in the request has no effect on this
            // call.
            cmsService.fetchPopulars(language = request.language).toListResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getSports(): ApiResult<List<SportsApi>> {
        return try {
            // The sports list is requested with no language or device argument.
            cmsService.fetchSports().toListResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getStaticPage(
        pageId: String,
        language: String
    ): ApiResult<StaticPageApiResponse> {
        return try {
            // The caller's pageId is sent as the page slug, and the device is fixed to "mtWeb"
            // regardless of the caller.
            cmsService.getStaticPage(
                pageSlug = pageId, language = language, device = "mtWeb"
            ).toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getAssetsConfiguration(): ApiResult<AssetsConfigurationApiResponse> {
        return try {
            // This call takes no arguments, so the same configuration is requested for every
            // language and device.
            cmsService.fetchAssetsConfiguration().toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getFooter(language: String): ApiResult<FooterApiResponse> {
        return try {
            // As in getStaticPage, the device is fixed here rather than taken from the caller.
            cmsService.fetchFooter(language = language, device = "mtWeb").toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getTournamentConfigs(): ApiResult<Map<String, TournamentConfigApiResponse>> {
        return try {
            // toMapResult yields a map keyed by String, so all tournament configs arrive in one
            // call and are looked up by key.
            cmsService.fetchTournamentConfig().toMapResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }
}
