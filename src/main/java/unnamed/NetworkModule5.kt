package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gr.dorberen.live_serv.network.config.LiveServConfiguration
import gr.dorberen.network_service.config.CmsServiceConfiguration
import gr.dorberen.network_service.config.SbServiceConfiguration
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Provider methods for the network graph. Each REST provider makes a new ApiServiceFactory, so
 * clients share only the instances passed in as parameters.
 */
class NetworkModule5 {

    fun providePamClient(
        pamConfiguration: pamConf,
    ): PamWidgetUrls {
        // The widget URLs come from the same pamConf that PamInterceptor receives, so both follow
        // one environment.
        return PamWidgetUrlsBuilder(pamConfiguration)
            .build()
    }

    fun providePamInterceptor(
        cookiesManager: CookiesManager,
        pamConfiguration: pamConf,
    ) = PamInterceptor(cookiesManager, pamConfiguration)

    /**
     * This ApiClient is what provideCmsPamApi reads its base URL from.
     */
    fun provideCmsConfiguration(): ApiClient = NetworkModuleProvider.provideApi()

    fun providePamConfiguration(
        basePamAuthenticationConfiguration: AuthenticationConfig,
    ): pamConf {
        // Only this URL is derived through ProductionBaseUrl; the three after it are fixed
        // literals. The pamConf arguments are positional, so reordering them silently swaps their
        // roles.
        val baseUrl: String = ProductionBaseUrl.build("uatapi")
        return pamConf(
            "pbs",
            "SPORTSBOOK",
            baseUrl,
            "https://uatapi.sportsbook.example",
            "https://api.sportsbook.example",
            "https://preapi.sportsbook.example",
            basePamAuthenticationConfiguration,
        )
    }

    /**
     * Level.NONE keeps this interceptor silent, although nearly every client here adds it. Raising
     * the level changes logging for all clients that receive this instance.
     */
    fun provideHttpLoggingInterceptor() =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

    fun provideBasicApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): BasicApi {
        // BasicApi gets only logging: no host redirect, no headers and no token handling.
        return ApiServiceFactory().create(
            BasicApi::class.java,
            networkConfiguration.basicApiBaseUrl,
            20L,
            20L,
            20L,
            moshi,
            listOf(httpLoggingInterceptor),
        )
    }

    fun provideAuthenticatorService(
        moshi: Moshi,
        networkConfiguration: NetworkConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        persistentCookieJar: PersistentCookieJar,
    ): AuthenticatorService {
        // No AuthenticationInterceptor or TokenAuthenticator here, because both are built from
        // AuthenticatorService. Adding either would make the dependencies circular.
        return ApiServiceFactory().create(
            AuthenticatorService::class.java,
            networkConfiguration.baseUrl,
            20L,
            20L,
            20L,
            moshi,
            listOf(hostRedirectInterceptor, httpLoggingInterceptor),
            persistentCookieJar,
        )
    }

    fun provideSbConfiguration(): SbServiceConfiguration = SbConfigurationProvider.provide()

    fun provideSbHeaderAuthorizedApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        headerInterceptor: HeadersInterceptor,
        authenticator: TokenAuthenticator,
    ): SbHeaderAuthorizedApi {
        // Logging sits last in every chain so it comes after the interceptors that add headers and
        // tokens. The authenticator is passed by name because the cookie jar position is skipped.
        return ApiServiceFactory().create(
            SbHeaderAuthorizedApi::class.java,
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

    fun provideSbPerformApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        headerPerformInterceptor: HeaderPerformInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        authenticator: TokenAuthenticator,
    ): SbPerformApi {
        // Same chain shape as the header-authorized client, but HeaderPerformInterceptor replaces
        // HeadersInterceptor, and the base URL is imgFeedApi.
        return ApiServiceFactory().create(
            SbPerformApi::class.java,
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

    fun provideSbPerformAuthorizedApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        headerPerformInterceptor: HeaderPerformInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        authenticator: TokenAuthenticator,
    ): SbPerformAuthorizedApi {
        // Identical to provideSbPerformApi except for the base URL, performFeedApi.
        return ApiServiceFactory().create(
            SbPerformAuthorizedApi::class.java,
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

    fun provideBetsApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        headerInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): BetsApi {
        // Unauthenticated client on contentApi. Unlike the authorized clients, the header
        // interceptor comes before host redirect here.
        return ApiServiceFactory().create(
            BetsApi::class.java,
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
        headerInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): OpenBetsApi {
        // Same base URL and chain as BetsApi, so both clients change together if contentApi moves.
        return ApiServiceFactory().create(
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
        headerInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): CasinoApi {
        // Built on potentialPayoutsServiceApi, with the same unauthenticated chain as BetsApi.
        return ApiServiceFactory().create(
            CasinoApi::class.java,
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

    fun provideSbGamingApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): SbGamingApi {
        // Built on maintenanceServiceApi, with only redirect and logging, so requests carry no
        // added headers.
        return ApiServiceFactory().create(
            SbGamingApi::class.java,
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
     * Shared by both CashoutClient providers. The timeouts are 40 seconds. Headers go in as an
     * application interceptor and logging as a network interceptor. Each call builds a new
     * HttpClient.
     */
    private fun createLiveServClient(
        headerInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): HttpClient {
        val unit = TimeUnit.SECONDS
        return HttpClient.Builder()
            .connectTimeout(40L, unit)
            .writeTimeout(40L, unit)
            .readTimeout(40L, unit)
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * Sec-WebSocket-Protocol carries the subprotocol offered in the WebSocket handshake. Origin is
     * sent as configured.
     */
    private fun createLiveServRequest(config: LiveServConfiguration): HttpRequest {
        return HttpRequest.Builder()
            .url(config.liveServApi)
            .addHeader("Sec-WebSocket-Protocol", config.headerProtocol)
            .addHeader("Origin", config.headerOrigin)
            .build()
    }

    fun provideLiveServWebSocket(
        config: LiveServConfiguration,
        headerInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): CashoutClient {
        // Same client and request setup as provideLiveServSessionClient. The two differ only in
        // which binding uses them.
        return CashoutClient(
            createLiveServClient(headerInterceptor, httpLoggingInterceptor),
            createLiveServRequest(config)
        )
    }

    /**
     * KotlinJsonAdapterFactory adapts Kotlin classes by reflection. Any custom adapters belong
     * before it so they take precedence.
     */
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun provideNetworkConfiguration(): NetworkConfiguration = NetworkConfigurationProvider.provide()

    fun providePamApi(
        moshi: Moshi,
        networkConfiguration: NetworkConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        pamInterceptor: PamInterceptor,
        persistentCookieJar: PersistentCookieJar,
    ): PamApi {
        // Shares the baseUrl and cookie jar type with AuthenticatorService. PamInterceptor runs
        // between host redirect and logging.
        return ApiServiceFactory().create(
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

    fun provideLiveServSessionClient(
        config: LiveServConfiguration,
        headerInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): CashoutClient {
        return CashoutClient(
            createLiveServClient(headerInterceptor, httpLoggingInterceptor),
            createLiveServRequest(config)
        )
    }

    fun provideLiveServClient(
        config: LiveServConfiguration,
        headerInterceptor: HeadersInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): LiveServClient {
        val unit = TimeUnit.SECONDS
        // This inlines the same settings as createLiveServClient and createLiveServRequest. A
        // change to one copy has to be mirrored in the other.
        val client: HttpClient = HttpClient.Builder()
            .connectTimeout(40L, unit)
            .writeTimeout(40L, unit)
            .readTimeout(40L, unit)
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .build()

        val request: HttpRequest = HttpRequest.Builder()
            .url(config.liveServApi)
            .addHeader("Sec-WebSocket-Protocol", config.headerProtocol)
            .addHeader("Origin", config.headerOrigin)
            .build()

        return LiveServClient(client, request)
    }

    fun provideSbAuthorizedApi(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        headerInterceptor: HeadersInterceptor,
        authenticator: TokenAuthenticator,
    ): LivestreamApi {
        // Despite the provider name, this returns LivestreamApi on sportsServiceApi, with the full
        // authorized chain.
        return ApiServiceFactory().create(
            LivestreamApi::class.java,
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

    fun provideCmsApi(
        moshi: Moshi,
        networkConfiguration: CmsServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        context: Context,
    ): CmsApi {
        // Only the CMS client gets an HTTP cache: 10L * 1024 * 1024 = 10,485,760 bytes under
        // cacheDir/http-cms-cache. The L keeps the product a Long.
        return ApiServiceFactory().create(
            CmsApi::class.java,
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

    fun provideCmsPamApi(
        moshi: Moshi,
        networkConfiguration: ApiClient,
        pamInterceptor: PamInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        persistentCookieJar: PersistentCookieJar,
    ): NumberApi {
        // No host redirect interceptor here, and the base URL comes from ApiClient rather than
        // NetworkConfiguration.
        return ApiServiceFactory().create(
            NumberApi::class.java,
            networkConfiguration.baseUrl,
            20L,
            20L,
            20L,
            moshi,
            listOf(pamInterceptor, httpLoggingInterceptor),
            persistentCookieJar,
        )
    }

    fun provideRememberMeStorage(
        rememberMeStorageUseCaseImpl: RememberMeStorageUseCase,
        moshi: Moshi,
        context: Context
    ): RememberMeUseCase = RememberMeUseCase(rememberMeStorageUseCaseImpl, moshi, context)

    /**
     * Shares AuthenticatorService, login storage and refresh configuration with
     * TokenAuthenticator. Only this one also takes InactivityUseCase.
     */
    fun provideAuthenticationInterceptor(
        loginStorageUseCaseImpl: LoginStorageUseCaseImpl,
        authenticatorService: AuthenticatorService,
        refreshTokenConfiguration: RefreshTokenConfiguration,
        userAccountProvider: UserAccountProvider,
        inactivityUseCase: InactivityUseCase,
    ): AuthenticationInterceptor = AuthenticationInterceptor(
        loginStorageUseCaseImpl,
        authenticatorService,
        refreshTokenConfiguration,
        userAccountProvider,
        inactivityUseCase,
    )

    fun provideAuthenticator(
        authenticatorService: AuthenticatorService,
        loginStorageUseCaseImpl: LoginStorageUseCaseImpl,
        refreshTokenConfiguration: RefreshTokenConfiguration,
        userAccountProvider: UserAccountProvider,
    ): TokenAuthenticator = TokenAuthenticator(
        authenticatorService,
        loginStorageUseCaseImpl,
        refreshTokenConfiguration,
        userAccountProvider,
    )

    fun provideHeaderPerformInterceptor(): HeaderPerformInterceptor = HeaderPerformInterceptor(
        "https://" + "www" + ".sportsbook.example/"
    )
}
