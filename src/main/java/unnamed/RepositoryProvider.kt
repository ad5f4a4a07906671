/*
 * Factory methods that wire data sources and coroutine dispatchers into repository
 * implementations, each call building a new instance with no caching or shared state. Most pass
 * the source and dispatchers straight through to a constructor. Two build LiveServiceClient
 * connections from the same socket and cashout client types, differing only in their type label.
 */
package unnamed

class RepositoryProvider {

    fun providesCatalog(
        dataSource: CmsServiceDataSource,
        dispatchers: CoroutineDispatchers
    ): CmsApi2 = CmsServiceRepoImpl(dataSource, dispatchers)

    /**
     * The false flag is shared with provideBetSlipClient; only the type string, Default here,
     * tells the two connections apart.
     */
    fun provideDefaultClient(client: LiveServiceSocket, cashoutClient: CashoutClient): LiveConnection {
        return LiveServiceClient(client, cashoutClient, false, type = "Default")
    }

    fun provideSessionRepository(
        dataSource: BetServiceDataSource,
        dispatchers: CoroutineDispatchers
    ): BetSlipApi = BetServiceRepoImpl(dataSource, dispatchers)

    fun provideBetSlipClient(client: LiveServiceSocket, cashoutClient: CashoutClient): LiveConnection {
        return LiveServiceClient(client, cashoutClient, false, type = "BetSlip")
    }

    fun provideTicketRepository(
        dataSource: ImgFeedDataSource,
        dispatchers: CoroutineDispatchers
    ): ImgFeedRepository =
        ImgFeedRepositoryImpl(dataSource, dispatchers)

    /**
     * dispatchers is passed by name, so the constructor parameter must keep that name.
     */
    fun provideDrawRepository(
        dataSource: PerformFeedService,
        dispatchers: CoroutineDispatchers
    ): PerformFeedApi = PerformFeedRepoImpl(dataSource, dispatchers = dispatchers)

    /**
     * Arguments go in as dispatchers then data source, the reverse of the other repository
     * factories.
     */
    fun provideRepository(
        dataSource: VoucherApi2,
        dispatchers: CoroutineDispatchers
    ): CommonVouchersRepo = CommonVouchersRepoImpl(dispatchers, dataSource)

    fun provideWalletRepository(
        dataSource: SportsBetApi,
        dispatchers: CoroutineDispatchers
    ): BettingApi2 =
        ContentApiNamedRepoImpl(dataSource, dispatchers)

    fun provideLedgerRepository(
        dataSource: LedgerDataSource,
        dispatchers: CoroutineDispatchers
    ): WalletRepository = DataSourceRepository(dataSource, dispatchers)

    fun provideMessageRepository(
        dataSource: MessageDataSource,
        dispatchers: CoroutineDispatchers
    ): MessageRepository =
        MessageRepoImpl(dataSource, dispatchers)

    fun providesBetService(
        dataSource: MaintenanceService,
        dispatchers: CoroutineDispatchers
    ): BetHistoryRepository = MaintenanceRepoImpl(dataSource, dispatchers)

    fun provideProfileRepository(
        dataSource: SportsServiceDataSource,
        dispatchers: CoroutineDispatchers
    ): ProfileRepository = ProfileRepoImpl(dataSource, dispatchers)

    /**
     * The only factory without dispatchers; the service is passed on alone.
     */
    fun provideOpenIdRepository(
        openIdService: OpenIdService
    ): OpenIdRepository {
        return OpenIdRepositoryImpl(openIdService)
    }

    fun providePotentialPayoutsRepository(
        dataSource: ResultDataSource,
        dispatchers: CoroutineDispatchers
    ): PotentialPayoutsApi2 = PotentialPayoutsRepoImpl(
        dataSource, dispatchers
    )
}
