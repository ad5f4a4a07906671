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

/**
 * Apart from the two Firebase getters, every provider here builds a new object on each call.
 */
class AppModule {

    fun provideEmptyState(): EmptyState {
        return EmptyState()
    }


    fun provideAnalyticsEventLogger(
        firebaseAnalytics: FirebaseAnalytics,
        firebaseCrashlytics: FirebaseCrashlytics,
    ): AnalyticsTracker2 {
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
     * This builds the same kind of handler as provideLiveServBackground. Each provider returns its
     * own LiveServHandler instance, so the two never share state through this module.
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
     * This is built the same way as provideLiveServDataSource. Each call returns a separate
     * ConnectionManagerImpl over the given repo.
     */
    fun provideLiveServUseCase(
        repo: LiveConnection,
    ): ConnectionManager {
        return ConnectionManagerImpl(repo)
    }

    /**
     * Main, IO and Default are the shared library dispatchers. The fourth is a new pool of five
     * threads named LiveThread, created on each call and kept apart from Default and IO.
     */
    fun provideLiveThreadDispatcher(): CoroutineDispatchers {
        return CoroutineDispatchersImpl(
            Dispatchers.Main,
            Dispatchers.IO,
            Dispatchers.Default,
            newFixedThreadPoolContext(5, "LiveThread"),
        )
    }

    fun provideResourceTranslator(
        resourceRepository: StringResources2,
    ): DomainResources {
        return DomainResourcesImpl(resourceRepository)
    }

    /**
     * This returns the default Firebase app's shared Analytics instance, not a new object.
     */
    fun provideFirebaseAnalytics(): FirebaseAnalytics {
        return Firebase.analytics
    }

    /**
     * This returns the default Firebase app's shared Crashlytics instance.
     */
    fun provideFirebaseCrashlytics(): FirebaseCrashlytics {
        return Firebase.crashlytics
    }

    /**
     * The inactivity window is two hours, passed in milliseconds: 2 × 3,600,000 = 7,200,000.
     */
    fun provideRefreshScheduler(context: Context): ActivityTracker {
        return InactivityTimer(
            context,
            TimeUnit.HOURS.toMillis(2),
        )
    }

    fun provideCacheStore(context: Context): LanguageSettings {
        return LanguageSettingsImpl(context)
    }

    /**
     * This uses the same four dependencies as the LiveServHandler providers but builds the cashout
     * variant.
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
        analyticsEventLogger: AnalyticsTracker2,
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

    fun provideOpenIdService(
        openIdRepository: OpenIdRepository,
    ): OpenIdService {
        return OpenIdServiceImpl(openIdRepository)
    }

    fun provideResourceStore(context: Context): StringResources2 {
        return AndroidResourceProvider(context)
    }

    fun provideSystemClock(): BetSlipStore {
        return BetSlipStore()
    }

    fun provideFeedRepository(
        repo: StreamRepository,
        mapper: StreamResponseMapper,
        performFeedRepo: PerformFeedApi,
        imgFeedRepo: ImgFeedRepository,
    ): SportsUseCase {
        return SportsUseCaseImpl(
            repo, mapper, performFeedRepo, imgFeedRepo,
        )
    }

    /**
     * The values are passed through positionally, in the order received.
     */
    fun provideBetBuilderConfig(
        minStake: Double,
        maxSelections: Int,
        maxBetBuilderSelections: Int,
    ): BetLimits =
        BetLimits(minStake, maxSelections, maxBetBuilderSelections)

    fun provideSessionProvider(
        scope: CoroutineScope,
    ): UserAccountProvider {
        return SessionStateStore(scope)
    }

    fun provideAccountStorage(context: Context): PriceChangeDetector {
        return PushInfoStorage(context)
    }

    /**
     * SupervisorJob means a failing child coroutine cancels neither the scope nor its siblings.
     * Work starts on Default, off the main thread.
     */
    fun provideAppScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
