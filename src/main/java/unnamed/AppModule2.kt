/*
 * Builds the app's mappers, use cases and adapters, one new instance per call, and holds no state
 * of its own. Several methods take the results of other methods as parameters, so a caller has to
 * create those first: betSlipMapper and myBetsMapper need an AccaBoostMapper, storiesMapper needs
 * a PopularsApiItemMapper, and tournamentEventsApi needs a SportsEventMapper. Instances are shared
 * only when the caller passes the same object to several methods.
 */
package unnamed

import com.squareup.moshi.Moshi

class AppModule2 {
    fun accaBoostMapper(): AccaBoostMapper = AccaBoostMapper()

    fun assetsConfigMapper(): AssetsConfigMapper = AssetsConfigMapper()

    fun betSlipMapper(
        domainResources: DomainResources,
        accaBoostMapper: AccaBoostMapper
    ): BetSlipMapper = BetSlipMapper(domainResources, accaBoostMapper)

    fun tournamentConfigMapper(): TournamentConfigMapper = TournamentConfigMapper()

    fun voucherMapper(): VoucherMapper = VoucherMapper()

    fun drillDownNodesMapper(): DrillDownNodesMapper = DrillDownNodesMapper()

    /**
     * The DomainEventPublisher from domainEventPublisher and the TournamentEventsApi from
     * tournamentEventsApi are inputs here, so this sits at the end of its chain. The parameter
     * names do not match their types, so follow the types when wiring.
     */
    fun eventUiModelSubscriptionUseCase(
        liveServerSubscriptionUseCase: DomainEventPublisher,
        languageUseCase: LanguageSettings,
        eventUseCase: TournamentEventsApi,
        resources: StringResources,
        dispatcherProvider: CoroutineDispatchers
    ): EventUiModelSubscriptionUseCase = EventUiModelSubscriptionUseCaseImpl(
        liveServerSubscriptionUseCase,
        languageUseCase,
        eventUseCase,
        resources,
        dispatcherProvider
    )

    fun sportsEventMapper(
        allSportNodes: AllSportNodes,
        domainResources: DomainResources,
        cmsManager: SportsTranslationStore
    ): SportsEventMapper = SportsEventMapper(allSportNodes, domainResources, cmsManager)

    /**
     * The raw AssetsManager is wrapped in a new AssetsConfigurationAdapter before EventUseCaseImpl
     * receives it. The arguments are passed in the order repository, adapter, mapper, which is not
     * the order of this method's parameters.
     */
    fun tournamentEventsApi(
        namedRepo: SportsNodesRepository,
        mapper: SportsEventMapper,
        assetsConfigurationManager: AssetsManager
    ): TournamentEventsApi = EventUseCaseImpl(
        namedRepo,
        AssetsConfigurationAdapter(assetsConfigurationManager),
        mapper
    )

    fun footerMapper(): FooterMapper = FooterMapper()

    fun subscriptionCodeBuilder(): SubscriptionCodeBuilder = SubscriptionCodeBuilder()

    fun moshiMessageAdapter(moshi: Moshi): MoshiMessageAdapter = MoshiMessageAdapter(moshi)

    /**
     * Returns a LiveServerSubscriptionImpl typed as DomainEventPublisher, which is what
     * eventUiModelSubscriptionUseCase expects as its first argument.
     */
    fun domainEventPublisher(
        liveServTransformerUseCase: BetMessageHandler,
        liveServHandler: LiveServHandler
    ): DomainEventPublisher = LiveServerSubscriptionImpl(liveServTransformerUseCase, liveServHandler)

    fun eventCardMapper(): EventCardMapper = EventCardMapper()

    fun menuItemsMapper(): MenuItemsMapper = MenuItemsMapper()

    /**
     * This has the same two dependencies as betSlipMapper, so one AccaBoostMapper can serve both.
     */
    fun myBetsMapper(
        domainResources: DomainResources,
        accaBoostMapper: AccaBoostMapper
    ): MyBetsMapper = MyBetsMapper(domainResources, accaBoostMapper)

    fun popularsApiItemMapper(): PopularsApiItemMapper = PopularsApiItemMapper()

    fun searchResultMapper(): SearchResultMapper = SearchResultMapper()

    fun sportsApiMapper(): SportsApiMapper = SportsApiMapper()

    fun streamResponseMapper(): StreamResponseMapper = StreamResponseMapper()

    fun staticPageMapper(): StaticPageMapper = StaticPageMapper()

    /**
     * The PopularsApiItemMapper is passed in rather than created here, so it can be the instance
     * returned by popularsApiItemMapper.
     */
    fun storiesMapper(popularsMapper: PopularsApiItemMapper): StoriesMapper =
        StoriesMapper(popularsMapper)

    fun betSlipTaxationMapper(): BetSlipTaxationMapper = BetSlipTaxationMapper()

    fun authenticationDomainMapper(): AuthenticationDomainMapper = AuthenticationDomainMapper()

    fun bannerItemMapper(): BannerItemMapper = BannerItemMapper()

    fun eventAvailabilityMapper(): EventAvailabilityMapper = EventAvailabilityMapper()
}
