/*
 * Adapts a CMS repository to the CmsUseCase interface by turning each repository response into the
 * result type its callers consume. Every method follows one path: build a request (often a
 * ReusableApiRequest carrying the language and the fixed "mtWeb" device value), call one repo
 * method, then branch on ApiResult. A Success has its value passed through the matching injected
 * mapper and wrapped in ApiResult2.Success. A Failure becomes ApiResult2.Error() with no detail
 * carried over. The class keeps no mutable state, so its methods can be called in any order and
 * independently of each other.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.ReusableApiRequest
import gr.dorberen.network_service.model.cms_models.StoriesApiRequest

/**
 * popularsMapper serves both getPopulars and getQuickLinks; each of the other mappers is used by
 * exactly one method.
 */
class CmsUseCaseImpl(
    private val repo: CmsApi2,
    private val popularsMapper: PopularsApiItemMapper,
    private val staticPageMapper: StaticPageMapper,
    private val menuMapper: MenuItemsMapper,
    private val storiesMapper: StoriesMapper,
    private val virtualsBannersMapper: BannerItemMapper,
    private val footerMapper: FooterMapper,
    private val eventCardsMapper: EventCardsMapper,
    private val assetsConfigurationMapper: AssetsConfigMapper,
    private val sportsMapper: SportsApiMapper,
    private val cmsCompetitionMapper: TournamentConfigMapper,

    ) : CmsUseCase {

    override suspend fun getTranslations(language: String): ApiResult2<Map<String, String>> {
        return when (val result = repo.getTranslations(ReusableApiRequest(language, "mtWeb"))) {
            is ApiResult.Success -> {
                // Only the exact string "en" selects the English block, and any other code, such
                // as "de" or "EN", falls back to the el block.
                val response = if (language == "en") {
                    result.value.en
                } else {
                    result.value.el
                }
                // A null language block (or null translations) still yields Success with an empty
                // map, so an empty map does not mean the call failed.
                ApiResult2.Success(response?.translations ?: mapOf())

            }
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }

    override suspend fun getPopulars(language: String): ApiResult2<List<PopularsModel>> {
        return when (val result = repo.getPopulars(ReusableApiRequest(language, "mtWeb"))) {
            is ApiResult.Success -> ApiResult2.Success(popularsMapper.toModels(result.value))
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }

    override suspend fun getVirtualsBanners(language: String): ApiResult2<List<VirtualsBanner>> {
        // The raw language string is passed instead of a ReusableApiRequest, so no device value is
        // sent with this call.
        return when (val result = repo.getVirtualBanners(language)) {
            is ApiResult.Failure -> ApiResult2.Error()
            is ApiResult.Success -> ApiResult2.Success(virtualsBannersMapper.mapBanners(result.value))
        }
    }

    override suspend fun getTournamentConfig(language: String): ApiResult2<Map<String, CmsCompetition>> {
        // The repository call takes no language, so the same response serves every language. The
        // language is applied only by the mapper when it builds the competition map.
        return when (val result = repo.getTournamentConfigs()) {
            is ApiResult.Failure -> ApiResult2.Error()
            is ApiResult.Success -> ApiResult2.Success(cmsCompetitionMapper.mapTournaments(language, result.value))
        }
    }

    /**
     * This method takes no language parameter, and the mapper reduces the whole response to an
     * Int-to-Int map.
     */
    override suspend fun getSports(): ApiResult2<Map<Int,Int>> {
        return when (val result = repo.getSports()) {
            is ApiResult.Failure -> ApiResult2.Error()
            is ApiResult.Success -> ApiResult2.Success(sportsMapper.toValueMap(result.value))
        }
    }

    /**
     * Reads repo.getFeaturedPopulars (the links), while getPopulars above reads getPopulars; both go
     * through the same mapper and yield PopularsModel.
     */
    override suspend fun getQuickLinks(language: String): ApiResult2<List<PopularsModel>> {
        return when (val result = repo.getFeaturedPopulars(ReusableApiRequest(language, "mtWeb"))) {
            is ApiResult.Success -> ApiResult2.Success(popularsMapper.toModels(result.value))
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }

    override suspend fun getEventCards(eventCardsRequestModel: EventCardsRequestModel): ApiResult2<EventCardModel> {
        // Only sportId, language and page from the request model are forwarded to the API request.
        val eventCardRequest = EventCardsApiRequest(
            sportId = eventCardsRequestModel.sportId,
            language = eventCardsRequestModel.language,
            page = eventCardsRequestModel.page
        )
        return when (val result = repo.getEventCards(eventCardRequest)) {
            is ApiResult.Success -> {
                return ApiResult2.Success(eventCardsMapper.map(result.value))
            }
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }

    override suspend fun getNavigationMenu(language: String): ApiResult2<MenuSectionsModel> {
        return when (val result = repo.getMenuItems(ReusableApiRequest(language, "mtWeb"))) {
            is ApiResult.Success -> ApiResult2.Success(menuMapper.toMenu(result.value))
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }

    override suspend fun getStories(
        language: String,
        loyalty: Boolean?
    ): ApiResult2<List<Story>> {
        // Unlike the ReusableApiRequest calls, stories use their own request type that also
        // carries the loyalty flag. That flag is passed through unchanged, including null.
        val request = StoriesApiRequest(
            language = language,
            device = "mtWeb",
            loyalty = loyalty
        )

        return when (val result = repo.getStories(request)) {
            is ApiResult.Success -> ApiResult2.Success(storiesMapper.mapStories(result.value))
            is ApiResult.Failure -> ApiResult2.Error()
        }

    }

    override suspend fun getAssetsConfiguration(language: String): ApiResult2<AssetsConfiguration> {
        // As with tournament config, the language is not sent to the repository; the mapper
        // receives it alongside the response.
        return when (val result = repo.getAssetsConfiguration()) {
            is ApiResult.Success -> ApiResult2.Success(assetsConfigurationMapper.mapResponse(result.value, language))
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }

    override suspend fun getStaticPage(
        pageId: String,
        language: String,
    ): ApiResult2<PageContent> {
        // Named arguments keep the two String parameters from being swapped, since the repo call
        // lists them in a different order from this method's own signature.
        return when (val result = repo.getStaticPage(language = language, pageId = pageId)) {
            is ApiResult.Success -> {
                val model = staticPageMapper.toPage(result.value)
                ApiResult2.Success(model)
            }
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }

    override suspend fun getFooter(language: String): ApiResult2<FooterModel> {
        // The language is passed straight to the repository, and Success wraps whatever the footer
        // mapper returns.
        return when (val result = repo.getFooter(language)) {
            is ApiResult.Success -> {
                val model = footerMapper.toFooterModel(result.value)
                ApiResult2.Success(model)
            }
            is ApiResult.Failure -> ApiResult2.Error()
        }
    }
}
