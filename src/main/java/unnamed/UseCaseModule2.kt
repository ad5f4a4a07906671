/*
 * Factory methods that each pass their arguments to one implementation's constructor and return
 * the result under an interface type. The class has no fields, so the calls are independent and
 * need no order. A few factories wrap an argument in a helper first, such as AssetsMenuSource or
 * EventFilterUseCase, and several pass their arguments in a different order from their own
 * parameter list.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import com.squareup.moshi.Moshi

class UseCaseModule2 {
    /**
     * Arguments are forwarded in the same order they are declared.
     */
    fun createEventUiUseCase(
        scope: CoroutineScope,
        mapToUiUseCase: EventDrawMapper,
        eventUiModelSubscriptionUseCase: EventUiModelSubscriptionUseCase,
        resources: AppSettings,
    ): EventMapper = EventSubscriberImpl(scope, mapToUiUseCase, eventUiModelSubscriptionUseCase, resources)

    /**
     * The constructor takes searchUseCase second and liveScreenEventsUseCase third, the reverse of
     * this parameter order; keep that mapping when editing either list.
     */
    fun createLiveScreenUseCase(
        eventsUseCase: TournamentEventsApi,
        liveScreenEventsUseCase: SportsApi2,
        searchUseCase: SearchResultsService,
        languageUseCase: LanguageSettings,
    ): BettingApi = EventsUseCaseAdapter(eventsUseCase, searchUseCase, liveScreenEventsUseCase, languageUseCase)

    /**
     * potentialPayoutsServiceRepo goes third and taxationMapper fourth, swapped relative to the
     * parameters.
     */
    fun createPotentialPayoutsRepository(
        repo: BetSlipApi,
        mapper: BetSlipMapper2,
        taxationMapper: BetSlipTaxationMapper,
        potentialPayoutsServiceRepo: PotentialPayoutsApi2,
        moshi: Moshi,
    ): BetSlipService =
        BetSlipUseCaseImpl(
            repo,
            mapper,
            potentialPayoutsServiceRepo,
            taxationMapper,
            moshi,
        )

    /**
     * Two pairs are swapped on the way in: virtualsBannersMapper comes before footerMapper, and
     * sportsMapper before cmsCompetitionMapper.
     */
    fun createHomeRepository(
        repo: CmsApi2,
        popularsMapper: PopularsApiItemMapper,
        staticPageMapper: StaticPageMapper,
        menuMapper: MenuItemsMapper,
        storiesMapper: StoriesMapper,
        footerMapper: FooterMapper,
        virtualsBannersMapper: BannerItemMapper,
        eventCardsMapper: EventCardsMapper,
        assetsConfigurationMapper: AssetsConfigMapper,
        cmsCompetitionMapper: TournamentConfigMapper,
        sportsMapper: SportsApiMapper,
    ): CmsUseCase =
        CmsUseCaseImpl(
            repo,
            popularsMapper,
            staticPageMapper,
            menuMapper,
            storiesMapper,
            virtualsBannersMapper,
            footerMapper,
            eventCardsMapper,
            assetsConfigurationMapper,
            sportsMapper,
            cmsCompetitionMapper,
        )

    fun createMappedRepository(
        repo: CommonVouchersRepo,
        mapper: VoucherMapper2,
    ): VoucherService2 = CommonVouchersUseCaseImpl(repo, mapper)

    /**
     * Takes no arguments and returns a new DateRulesImpl on each call.
     */
    fun createNoOpComponent(): DateRules = DateRulesImpl()

    /**
     * A new AssetsMenuSource wraps assetsConfigurationManager on every call.
     */
    fun createNamedEventsRepository(
        repo: BaseRepository,
        namedRepo: SportsNodesRepository,
        mapper: DrillDownNodesMapper,
        assetsConfigurationManager: AssetsState,
    ): DrillDownUseCase =
        DrillDownUseCaseImpl(
            namedRepo,
            mapper,
            AssetsMenuSource(assetsConfigurationManager),
        )

    /**
     * assetsConfigurationManager reaches the implementation only through a new EventFilterUseCase.
     */
    fun createEventsUseCase(
        repo: BaseRepository,
        namedRepo: SportsNodesRepository,
        mapper: SportsEventMapper,
        queriesManager: QueriesManager,
        assetsConfigurationManager: AssetsState,
    ): TournamentEventsApi =
        EventUseCaseImpl(
            namedRepo,
            EventFilterUseCase(assetsConfigurationManager),
            mapper,
        )

    /**
     * Returns a new AssetsGroupChecker built on the given assets state.
     */
    fun createAssetsUseCase(assetsConfigurationManager: AssetsState): GroupCodeMatcher =
        AssetsGroupChecker(assetsConfigurationManager)

    fun createLiveEventsUseCase(
        repo: BaseRepository,
        namedRepo: SportsNodesRepository,
        mapper: SportsEventMapper,
        queriesManager: QueriesManager,
    ): SportsApi2 =
        LiveScreenEventsUseCase(
            namedRepo,
            mapper,
        )

    fun createRepositoryWrapper(repo: WrappedRepository): DataSync = DataSyncImpl(repo)

    /**
     * All three collaborators are forwarded in their declared order.
     */
    fun createLanguageAwareMenu(
        languageUseCase: LanguageSettings,
        dispatcherProvider: CoroutineDispatchers,
        azMenuModelManager: AzMenuModelManager,
    ): EventDrawMapper = EventItemMapper2(languageUseCase, dispatcherProvider, azMenuModelManager)

    fun createSearchUseCase(
        repo: BaseRepository,
        namedrepo: SportsNodesRepository,
        searchResultMapper: SearchResultMapper,
        eventsMapper: SportsEventMapper,
    ): SearchResultsService =
        SearchUseCaseImpl(
            namedrepo,
            searchResultMapper,
            eventsMapper,
        )

    /**
     * Pairs the event bus repository with its availability mapper.
     */
    fun createRepositoryBridge(
        repo: EventBusRepository,
        mapper: EventAvailabilityMapper,
    ): EventBus = RepositoryBridgeImpl(repo, mapper)

    companion object
}
