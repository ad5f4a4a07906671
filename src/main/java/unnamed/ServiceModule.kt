/*
 * Builds each data source or service by wrapping the API object it is given in an implementation
 * and returning it as its interface type. Each call creates a new instance, and nothing is cached
 * or shared between the methods.
 */
package unnamed

class ServiceModule {

    // The vouchers' data source (VoucherDataSourceImpl, declared nowhere) waits with the bet slip:
    // fun provideVoucherDataSource(apiService: VoucherApi): VoucherDataSource {
    //     return VoucherDataSourceImpl(apiService)
    // }

    fun provideBetService(apiService: ApiService): BetApiService {
        // The argument is passed straight to the implementation's constructor; the same holds for
        // each provider below.
        return BetServiceDataSourceImpl(apiService)
    }

    fun provideCmsRepository(cmsService: CmsApiService): CmsApi {
        return CmsServiceDataSourceImpl(cmsService)
    }

    fun provideApiClient(apiService: ApiService): ApiClientContract {
        return ApiClient(apiService)
    }

    fun provideSportsBetApi(apiService: ContentApiService): SportsBetApi {
        return ContentApiNamedDataSourceImpl(apiService)
    }

    fun provideImgFeedRepository(imgFeedService: ImgFeedService): ImgFeedDataSource {
        return ImgFeedDataSourceImpl(imgFeedService)
    }

    /**
     * The URL string is handed to the implementation along with the API, so callers must supply
     * both.
     */
    fun provideMaintenanceRepository(
        maintenanceService: MaintenanceApi,
        maintenanceUrl: String
    ): MaintenanceService {
        return MaintenanceServiceImpl(maintenanceService, maintenanceUrl)
    }

    fun providePerformFeedRepository(
        performFeedService: LivestreamLaunchApi
    ): PerformFeedService {
        return PerformFeedServiceDataSourceImpl(performFeedService)
    }

    fun providePotentialPayoutsDataSource(apiService: PotentialPayoutsApi): ResultDataSource {
        return PotentialPayoutsDataSourceImpl(apiService)
    }

    fun provideSportsRepository(
        sportsService: LiveStreamApi
    ): SportsServiceDataSource {
        return SportsServiceDataSourceImpl(sportsService)
    }

    /**
     * Unlike its siblings, this returns its data source under the EventBusRepository type.
     */
    fun provideXtremePushRepository(xtremePushService: XtremePushApi): EventBusRepository {
        return XtremePushDataSourceImpl(xtremePushService)
    }
}
