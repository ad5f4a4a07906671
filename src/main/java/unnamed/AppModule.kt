/*
 * Wires the app's objects by hand: each provide method takes its collaborators as parameters and,
 * in most cases, returns a newly built implementation behind an interface type. Several methods
 * feed one another: the Firebase analytics and crashlytics providers supply
 * provideAnalyticsEventLogger, whose result provideProfileTracker consumes; the two
 * ConnectionManager providers and provideLiveServTransformer supply the three live handler
 * providers; and provideResourceStore supplies provideResourceTranslator. The class holds no
 * fields, so whether an object is shared depends on how the caller keeps what these methods
 * return.
 */
package unnamed

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.newFixedThreadPoolContext
import com.squareup.moshi.Moshi
import okhttp3.logging.HttpLoggingInterceptor

class AppModule {

    fun provideEmptyState(): EmptyState {
        return EmptyState()
    }


    /**
     * Crashlytics arrives wrapped in dagger.Lazy, so its instance is only obtained when the
     * tracker first calls get(); the analytics instance is needed up front.
     */
    fun provideAnalyticsEventLogger(
        firebaseAnalytics: FirebaseAnalytics,
        firebaseCrashlytics: dagger.Lazy<FirebaseCrashlytics>,
    ): AnalyticsEventLogger {
        return FirebaseAnalyticsTracker(firebaseAnalytics, firebaseCrashlytics)
    }

    fun provideAuthentication(
        openIdRepository: OpenIdRepository,
        authenticationDomainMapper: AuthenticationDomainMapper,
        refreshTokenAuthentication: RefreshTokenAuthentication,
    ): AuthenticationUseCase {
        return AuthenticationUseCaseImpl(
            openIdRepository,
            authenticationDomainMapper,
            refreshTokenAuthentication,
        )
    }

    /**
     * provideLiveServController and provideLiveServBackground take identical arguments, and each
     * call constructs a separate LiveServHandler object from them.
     */
    fun provideLiveServController(
        scope: CoroutineScope,
        liveServUseCase: ConnectionManager,
        dispatcher: CoroutineDispatchers,
        liveServTransformerUseCase: BetMessageHandler,
    ): LiveServHandler {
        return LiveServHandler(
            scope, liveServUseCase, dispatcher,
            liveServTransformerUseCase
        )
    }

    fun provideLiveServBackground(
        scope: CoroutineScope,
        liveServUseCase: ConnectionManager,
        dispatcher: CoroutineDispatchers,
        liveServTransformerUseCase: BetMessageHandler,
    ): LiveServHandler {
        return LiveServHandler(
            scope,
            liveServUseCase,
            dispatcher,
            liveServTransformerUseCase
        )
    }

    /**
     * provideLiveServUseCase and provideLiveServDataSource both wrap the given LiveConnection in
     * ConnectionManagerImpl, and each call yields its own wrapper.
     */
    fun provideLiveServUseCase(
        repo: LiveConnection,
    ): ConnectionManager {
        return ConnectionManagerImpl(repo)
    }

    // The live socket's dispatchers (CoroutineDispatchersImpl, declared nowhere) wait with it:
    // /**
    //  * Main, IO and Default are the shared library dispatchers. The fourth is a new pool of five
    //  * threads named LiveThread, created on each call and kept apart from Default and IO.
    //  */
    // fun provideLiveThreadDispatcher(): CoroutineDispatchers {
    //     return CoroutineDispatchersImpl(
    //         Dispatchers.Main,
    //         Dispatchers.IO,
    //         Dispatchers.Default,
    //         newFixedThreadPoolContext(5, "LiveThread"),
    //     )
    // }

    fun provideResourceTranslator(
        resourceRepository: AppSettings,
    ): DomainResources {
        return DomainResourcesImpl(resourceRepository)
    }

    /**
     * These return the Firebase library's default-app instances through its accessors rather than
     * building new objects.
     */
    fun provideFirebaseAnalytics(): FirebaseAnalytics {
        return Firebase.analytics
    }

    fun provideFirebaseCrashlytics(): FirebaseCrashlytics {
        return Firebase.crashlytics
    }

    /**
     * The timeout is given in milliseconds: TimeUnit.HOURS.toMillis(2) is 2 × 60 × 60 × 1000 =
     * 7,200,000.
     */
    fun provideRefreshScheduler(context: Context): ActivityTracker {
        return InactivityTimer(
            context,
            TimeUnit.HOURS.toMillis(2),
        )
    }

    fun provideCacheStore(context: Context): LanguageSettings {
        return SharedPreferencesLanguageStorage(context)
    }

    /**
     * LiveServHandlerCashout takes the same four arguments in the same order as LiveServHandler.
     */
    fun provideLiveServStreamer(
        scope: CoroutineScope,
        liveServUseCase: ConnectionManager,
        dispatcher: CoroutineDispatchers,
        liveServTransformerUseCase: BetMessageHandler,
    ): LiveServHandlerCashout {
        return LiveServHandlerCashout(
            scope,
            liveServUseCase,
            dispatcher,
            liveServTransformerUseCase
        )
    }

    fun provideLiveServTransformer(
        liveServRequestMapper: SubscriptionCodeBuilder,
        liveServResponseMapper: LiveServResponseMapper,
        dispatcherProvider: CoroutineDispatchers,
    ): BetMessageHandler {
        // The third argument is always false, and the other three are forwarded in the order they
        // are received.
        return LiveServUpdateHandler(
            liveServRequestMapper,
            liveServResponseMapper,
            false,
            dispatcherProvider
        )
    }

    fun provideLiveServDataSource(
        repo: LiveConnection,
    ): ConnectionManager {
        return ConnectionManagerImpl(repo)
    }

    fun provideProfileTracker(
        analyticsEventLogger: AnalyticsEventLogger,
        userAccountProvider: UserAccountProvider,
    ): AnalyticsTracker {
        return UserAnalyticsLogger(
            analyticsEventLogger,
            userAccountProvider
        )
    }

    fun providePayoutsRepository(
        repo: BetSlipApi,
        mapper: MyBetsMapper,
        potentialPayoutsRepo: PotentialPayoutsApi2,
    ): MyBetsUseCase {
        return MyBetsUseCaseImpl(repo, mapper, potentialPayoutsRepo)
    }

    /**
     * The OpenID token service is the IAM host's Retrofit API (OpenIdRepositoryImpl calls it), built
     * like NetworkModule5's TokenApi on the same host; OpenIdServiceImpl is declared nowhere.
     */
    fun provideOpenIdService(
        moshi: Moshi,
        networkConfiguration: NetworkConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): OpenIdService {
        // The three 20L values go straight to the factory, alongside the base URL from
        // NetworkConfiguration. The list puts the host-redirect interceptor ahead of the logging
        // interceptor.
        return ApiServiceFactory2().create(
            OpenIdService::class.java,
            networkConfiguration.baseUrl,
            20L,
            20L,
            20L,
            moshi,
            listOf(hostRedirectInterceptor, httpLoggingInterceptor),
        )
    }

    fun provideResourceStore(context: Context): AppSettings {
        return AndroidResourceProvider(context)
    }

    fun provideSystemClock(): BetSlipStore {
        return BetSlipStore()
    }

    fun provideFeedRepository(
        repo: SportsServiceDataSource,
        mapper: StreamResponseMapper,
        performFeedRepo: PerformFeedApi,
        imgFeedRepo: ImgFeedRepository,
    ): SportsUseCase {
        return SportsUseCaseImpl(
            repo, mapper, performFeedRepo, imgFeedRepo,
        )
    }

    // Its three values are provided by no module (the graph builds BetLimits with its defaults):
    // /**
    //  * The values are passed through positionally, in the order received.
    //  */
    // fun provideBetBuilderConfig(
    //     minStake: Double,
    //     maxSelections: Int,
    //     maxBetBuilderSelections: Int,
    // ): BetLimits =
    //     BetLimits(minStake, maxSelections, maxBetBuilderSelections)

    /** Where the sportsbook's maintenance service keeps its status, on the sportsbook's host (SbConfigurationProvider). */
    fun provideMaintenanceUrl(): String = "v1/maintenance"

    fun provideSessionProvider(
        scope: CoroutineScope,
    ): UserAccountProvider {
        return SessionStateStore(scope)
    }

    fun provideAccountStorage(context: Context): PriceChangeDetector {
        return PushInfoStorage(context)
    }

    /**
     * With SupervisorJob, a failing child coroutine does not cancel the scope or its siblings.
     * Work runs on Dispatchers.Default unless a launch overrides it. Each call creates a new
     * scope, and nothing here cancels it.
     */
    fun provideAppScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
