/*
 * Builds the app's HTTP and WebSocket clients from configuration objects and interceptors, with
 * one provider per client or dependency. Most API interfaces are built through
 * ApiServiceFactory2.create, which gets a base URL from SbServiceConfiguration,
 * NetworkConfiguration, CmsServiceConfiguration or ApiClient2, the given Moshi and an ordered
 * interceptor list. The four authorized sportsbook clients also take AuthenticationInterceptor and
 * TokenAuthenticator, and both of those are built from TokenApi, so TokenApi must be provided
 * before them. The PAM side starts at providePamConfiguration, which feeds the widget routes and
 * HeadersInterceptor, and PamApi and VoucherApi then reuse that interceptor. The three
 * LiveServiceSocket providers each build their own OkHttpClient and handshake Request.
 */
package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gr.dorberen.live_serv.network.config.LiveServConfiguration
import gr.dorberen.network_service.config.CmsServiceConfiguration
import gr.dorberen.network_service.config.SbServiceConfiguration
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Holds no state, and every provider builds new objects on each call, so any sharing of instances
 * is left to whoever calls these methods.
 */
class NetworkModule5 {

    /**
     * Wraps the configuration in a new WidgetUrls on every call and returns the routes it builds.
     */
    fun providePamClient(
        pamConfiguration: AppConfiguration,
    ): PamWidgetRoutes {
        // The widget URLs come from the same AppConfiguration that the PAM's HeadersInterceptor receives, so both follow
        // one environment.
        return WidgetUrls(pamConfiguration)
            .buildRoutes()
    }

    /**
     * Combines the cookie store with the AppConfiguration, and the result is the pamInterceptor
     * that providePamApi and provideCmsPamApi put in their chains.
     */
    fun providePamInterceptor(
        cookiesManager: CookieStore2,
        pamConfiguration: AppConfiguration,
    ) = HeadersInterceptor(cookiesManager, pamConfiguration)

    /**
     * This ApiClient2 is what provideCmsPamApi reads its base URL from.
     */
    fun provideCmsConfiguration(): ApiClient2 = RetailApiProvider2.provideApi()

    /**
     * Combines two fixed identifiers, four backend URLs and the given authorization request into
     * the AppConfiguration that providePamClient and providePamInterceptor consume.
     */
    fun providePamConfiguration(
        basePamAuthenticationConfiguration: AuthorizationRequest2,
    ): AppConfiguration {
        // Only this URL is derived through ProductionBaseUrl; the three after it are fixed
        // literals. The AppConfiguration arguments are positional, so reordering them silently swaps their
        // roles.
        val baseUrl: String = backendUrl(ProductionBaseUrl.build("uatapi"))
        return AppConfiguration(
            "pbs",
            "SPORTSBOOK",
            baseUrl,
            backendUrl("https://uatapi.sportsbook.example"),
            backendUrl("https://api.sportsbook.example"),
            backendUrl("https://preapi.sportsbook.example"),
            basePamAuthenticationConfiguration,
        )
    }

    /**
     * Level.NONE makes the logger emit nothing, so every client that lists it carries it with no
     * output, and raising the level here changes logging for all of them at once.
     */
    fun provideHttpLoggingInterceptor() =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

    /**
     * Takes its base URL from the xtremePushApi field of SbServiceConfiguration, and like every
     * provider here it builds its client with a fresh ApiServiceFactory2.
     */
    fun provideBasicApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): XtremePushApi {
        // The XtremePushApi client gets only logging: no host redirect, no headers and no token handling.
        return ApiServiceFactory2().create(
            XtremePushApi::class.java,
            networkConfiguration.xtremePushApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(httpLoggingInterceptor),
        )
    }

    /**
     * Reads baseUrl from NetworkConfiguration, the same field providePamApi uses, and passes the
     * cookie jar by position after the interceptor list. Its result feeds
     * provideAuthenticationInterceptor and provideAuthenticator.
     */
    fun provideTokenApi(
        moshi: Moshi,
        networkConfiguration: NetworkConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        persistentCookieJar: CookieJarAdapter,
    ): TokenApi {
        // No AuthenticationInterceptor or TokenAuthenticator here, because both are built from
        // TokenApi. Adding either would make the dependencies circular.
        return ApiServiceFactory2().create(
            TokenApi::class.java,
            networkConfiguration.baseUrl,
            20L,
            20L,
            20L,
            moshi,
            listOf(hostRedirectInterceptor, httpLoggingInterceptor),
            persistentCookieJar,
        )
    }

    /**
     * Supplies the SbServiceConfiguration for the sportsbook providers, and each of them reads a
     * different URL field from it.
     */
    fun provideSbConfiguration(): SbServiceConfiguration = SbConfigurationProvider.provide()

    /**
     * Uses the full authorized chain on betServiceApi: host redirect first, then authentication,
     * then the LoyaltyMarkerInterface headers, with logging last. The authenticator is passed by
     * name and no cookie jar is given.
     */
    fun provideSbHeaderAuthorizedApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        headerInterceptor: LoyaltyMarkerInterface,
        authenticator: TokenAuthenticator,
    ): ApiService {
        return ApiServiceFactory2().create(
            ApiService::class.java,
            networkConfiguration.betServiceApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(
                hostRedirectInterceptor,
                authenticationInterceptor,
                headerInterceptor,
                httpLoggingInterceptor
            ),
            authenticator = authenticator,
        )
    }

    /**
     * Has the same shape as provideSbHeaderAuthorizedApi but runs on imgFeedApi and puts
     * HeaderPerformInterceptor third instead of the loyalty headers. The listOf order, not the
     * parameter order, sets the chain order.
     */
    fun provideSbPerformApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        headerPerformInterceptor: HeaderPerformInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        authenticator: TokenAuthenticator,
    ): ImgFeedService {
        return ApiServiceFactory2().create(
            ImgFeedService::class.java,
            networkConfiguration.imgFeedApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(
                hostRedirectInterceptor,
                authenticationInterceptor,
                headerPerformInterceptor,
                httpLoggingInterceptor
            ),
            authenticator = authenticator,
        )
    }

    /**
     * Its chain is identical to provideSbPerformApi and only the interface and the performFeedApi
     * base URL differ, so keep the two lists in step.
     */
    fun provideSbPerformAuthorizedApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        headerPerformInterceptor: HeaderPerformInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        authenticator: TokenAuthenticator,
    ): LivestreamLaunchApi {
        return ApiServiceFactory2().create(
            LivestreamLaunchApi::class.java,
            networkConfiguration.performFeedApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(
                hostRedirectInterceptor,
                authenticationInterceptor,
                headerPerformInterceptor,
                httpLoggingInterceptor
            ),
            authenticator = authenticator,
        )
    }

    /**
     * Builds an unauthenticated client on contentApi. The loyalty headers come before host
     * redirect here, which is the reverse of the authorized clients, and no authenticator is
     * passed.
     */
    fun provideBetsApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        headerInterceptor: LoyaltyMarkerInterface,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): ContentApiService {
        return ApiServiceFactory2().create(
            ContentApiService::class.java,
            networkConfiguration.contentApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(
                headerInterceptor,
                hostRedirectInterceptor,
                httpLoggingInterceptor
            ),
        )
    }

    fun provideOpenBetsApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        headerInterceptor: LoyaltyMarkerInterface,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): OpenBetsApi {
        // Same base URL and chain as ContentApiService, so both clients change together if contentApi moves.
        return ApiServiceFactory2().create(
            OpenBetsApi::class.java,
            networkConfiguration.contentApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(
                headerInterceptor,
                hostRedirectInterceptor,
                httpLoggingInterceptor
            ),
        )
    }

    fun provideCasinoApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        headerInterceptor: LoyaltyMarkerInterface,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): PotentialPayoutsApi {
        // Built on potentialPayoutsServiceApi, with the same unauthenticated chain as ContentApiService.
        return ApiServiceFactory2().create(
            PotentialPayoutsApi::class.java,
            networkConfiguration.potentialPayoutsServiceApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(
                headerInterceptor,
                hostRedirectInterceptor,
                httpLoggingInterceptor
            ),
        )
    }

    /**
     * MaintenanceApi gets only host redirect and logging, so building it does not depend on
     * TokenApi, login storage or the loyalty headers.
     */
    fun provideSbGamingApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): MaintenanceApi {
        return ApiServiceFactory2().create(
            MaintenanceApi::class.java,
            networkConfiguration.maintenanceServiceApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(
                hostRedirectInterceptor,
                httpLoggingInterceptor
            ),
        )
    }

    /**
     * Shared by both LiveServiceSocket providers. The timeouts are 40 seconds. Headers go in as an
     * application interceptor and logging as a network interceptor. Each call builds a new
     * OkHttpClient.
     */
    private fun createLiveServClient(
        headerInterceptor: LoyaltyMarkerInterface,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        val unit = TimeUnit.SECONDS
        // addInterceptor runs the header interceptor once per call, before OkHttp's redirect and
        // retry handling, while addNetworkInterceptor sees each request actually sent, so logging
        // also sees redirects.
        return OkHttpClient.Builder()
            .connectTimeout(40L, unit)
            .writeTimeout(40L, unit)
            .readTimeout(40L, unit)
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * Builds the WebSocket handshake request to liveServApi, and addHeader appends the subprotocol
     * and Origin values from config instead of replacing existing ones.
     */
    private fun createLiveServRequest(config: LiveServConfiguration): Request {
        return Request.Builder()
            .url(config.liveServApi)
            .addHeader("Sec-WebSocket-Protocol", config.headerProtocol)
            .addHeader("Origin", config.headerOrigin)
            .build()
    }

    /**
     * Combines a fresh client and request into a socket, and provideLiveServSessionClient has the
     * identical body, so the two providers return equivalent but separate sockets.
     */
    fun provideLiveServWebSocket(
        config: LiveServConfiguration,
        headerInterceptor: LoyaltyMarkerInterface,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): LiveServiceSocket {
        return LiveServiceSocket(
            createLiveServClient(headerInterceptor, httpLoggingInterceptor),
            createLiveServRequest(config)
        )
    }

    /**
     * KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection,
     * honouring constructor defaults and nullability. This instance can supply the Moshi argument
     * that every API provider here takes.
     */
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * NetworkConfiguration supplies the baseUrl for TokenApi and PamApi.
     */
    fun provideNetworkConfiguration(): NetworkConfiguration = NetworkConfigurationProvider.provide()

    fun providePamApi(
        moshi: Moshi,
        networkConfiguration: NetworkConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        pamInterceptor: HeadersInterceptor,
        persistentCookieJar: CookieJarAdapter,
    ): PamApi {
        // Shares the baseUrl and cookie jar type with TokenApi. The PAM's HeadersInterceptor runs
        // between host redirect and logging.
        return ApiServiceFactory2().create(
            PamApi::class.java,
            networkConfiguration.baseUrl,
            20L,
            20L,
            20L,
            moshi,
            listOf(hostRedirectInterceptor, pamInterceptor, httpLoggingInterceptor),
            persistentCookieJar,
        )
    }

    /**
     * Each call yields its own OkHttpClient, so sockets from this provider and
     * provideLiveServWebSocket share no connection pool.
     */
    fun provideLiveServSessionClient(
        config: LiveServConfiguration,
        headerInterceptor: LoyaltyMarkerInterface,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): LiveServiceSocket {
        return LiveServiceSocket(
            createLiveServClient(headerInterceptor, httpLoggingInterceptor),
            createLiveServRequest(config)
        )
    }

    /**
     * Repeats the helper settings inline: 40-second timeouts, headers as an application
     * interceptor, logging as a network interceptor, and the same two handshake headers. A change
     * to createLiveServClient or createLiveServRequest does not reach this provider, so both
     * places must be edited together.
     */
    fun provideLiveServClient(
        config: LiveServConfiguration,
        headerInterceptor: LoyaltyMarkerInterface,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): LiveServiceSocket {
        val unit = TimeUnit.SECONDS
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(40L, unit)
            .writeTimeout(40L, unit)
            .readTimeout(40L, unit)
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .build()

        val request: Request = Request.Builder()
            .url(config.liveServApi)
            .addHeader("Sec-WebSocket-Protocol", config.headerProtocol)
            .addHeader("Origin", config.headerOrigin)
            .build()

        return LiveServiceSocket(client, request)
    }

    fun provideSbAuthorizedApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        headerInterceptor: LoyaltyMarkerInterface,
        authenticator: TokenAuthenticator,
    ): LiveStreamApi {
        // Despite the provider name, this returns LiveStreamApi on sportsServiceApi, with the full
        // authorized chain.
        return ApiServiceFactory2().create(
            LiveStreamApi::class.java,
            networkConfiguration.sportsServiceApi,
            20L,
            20L,
            20L,
            moshi,
            listOf(
                hostRedirectInterceptor,
                authenticationInterceptor,
                headerInterceptor,
                httpLoggingInterceptor
            ),
            authenticator = authenticator,
        )
    }

    /**
     * Is the only provider that passes a cache: an okhttp3.Cache in an http-cms-cache folder under
     * context.cacheDir, capped at 10 * 1024 * 1024 = 10,485,760 bytes and handed to the factory by
     * name. No header or authentication interceptor is added.
     */
    fun provideCmsApi(
        moshi: Moshi,
        networkConfiguration: CmsServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        context: Context,
    ): CmsApiService {
        return ApiServiceFactory2().create(
            CmsApiService::class.java,
            networkConfiguration.cmsUrl,
            20L,
            20L,
            20L,
            moshi,
            listOf(hostRedirectInterceptor, httpLoggingInterceptor),
            cache = Cache(
                File(context.cacheDir, "http-cms-cache"),
                10L * 1024 * 1024 // 10 MiB
            ),
        )
    }

    /**
     * Its baseUrl is whatever provideCmsConfiguration returns, and it reuses the PAM
     * HeadersInterceptor and cookie jar, with headers before logging.
     */
    fun provideCmsPamApi(
        moshi: Moshi,
        networkConfiguration: ApiClient2,
        pamInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        persistentCookieJar: CookieJarAdapter,
    ): VoucherApi {
        // No host redirect interceptor here, and the base URL comes from ApiClient2 rather than
        // NetworkConfiguration.
        return ApiServiceFactory2().create(
            VoucherApi::class.java,
            networkConfiguration.baseUrl,
            20L,
            20L,
            20L,
            moshi,
            listOf(pamInterceptor, httpLoggingInterceptor),
            persistentCookieJar,
        )
    }

    /**
     * Passes the storage use case, Moshi and Context straight through, and no network client is
     * involved.
     */
    fun provideRememberMeStorage(
        rememberMeStorageUseCaseImpl: RememberMeStorageUseCase,
        moshi: Moshi,
        context: Context
    ): RememberMeUseCase = RememberMeUseCase(rememberMeStorageUseCaseImpl, moshi, context)

    /**
     * Shares TokenApi, login storage and refresh configuration with
     * TokenAuthenticator. Only this one also takes InactivityUseCase.
     */
    fun provideAuthenticationInterceptor(
        loginStorageUseCaseImpl: LoginStorage,
        authenticatorService: TokenApi,
        refreshTokenConfiguration: RefreshTokenConfiguration,
        userAccountProvider: UserAccountProvider,
        inactivityUseCase: ActivityTracker,
    ): AuthenticationInterceptor = AuthenticationInterceptor(
        loginStorageUseCaseImpl,
        authenticatorService,
        refreshTokenConfiguration,
        userAccountProvider,
        inactivityUseCase,
    )

    /**
     * Takes the same four dependencies as provideAuthenticationInterceptor in a different order,
     * but without the activity tracker. Its result is the authenticator for the four authorized
     * sportsbook clients.
     */
    fun provideAuthenticator(
        authenticatorService: TokenApi,
        loginStorageUseCaseImpl: LoginStorage,
        refreshTokenConfiguration: RefreshTokenConfiguration,
        userAccountProvider: UserAccountProvider,
    ): TokenAuthenticator = TokenAuthenticator(
        authenticatorService,
        loginStorageUseCaseImpl,
        refreshTokenConfiguration,
        userAccountProvider,
    )

    /**
     * The fixed site root built here reaches provideSbPerformApi and provideSbPerformAuthorizedApi
     * through their headerPerformInterceptor argument.
     */
    fun provideHeaderPerformInterceptor(): HeaderPerformInterceptor = HeaderPerformInterceptor(
        "https://" + "www" + ".sportsbook.example/"
    )
}
