/*
 * Declares the CMS reads that the sportsbook screens use. Each call suspends and wraps its payload
 * or failure in ApiResult2, and all calls except getSports and getEventCards take the display
 * language.
 */
package unnamed

/** The sportsbook's CMS content as its screens read it (CmsUseCaseImpl over CmsApi2). */
interface CmsUseCase {
    suspend fun getTranslations(language: String): ApiResult2<Map<String, String>>

    suspend fun getPopulars(language: String): ApiResult2<List<PopularsModel>>

    suspend fun getVirtualsBanners(language: String): ApiResult2<List<VirtualsBanner>>

    suspend fun getTournamentConfig(language: String): ApiResult2<Map<String, CmsCompetition>>

    suspend fun getSports(): ApiResult2<Map<Int, Int>>

    /**
     * Quick links come back as the same PopularsModel list type as getPopulars.
     */
    suspend fun getQuickLinks(language: String): ApiResult2<List<PopularsModel>>

    suspend fun getEventCards(eventCardsRequestModel: EventCardsRequestModel): ApiResult2<EventCardModel>

    suspend fun getNavigationMenu(language: String): ApiResult2<MenuSectionsModel>

    suspend fun getStories(language: String, loyalty: Boolean?): ApiResult2<List<Story>>

    suspend fun getAssetsConfiguration(language: String): ApiResult2<AssetsConfiguration>

    suspend fun getStaticPage(pageId: String, language: String): ApiResult2<PageContent>

    suspend fun getFooter(language: String): ApiResult2<FooterModel>
}
