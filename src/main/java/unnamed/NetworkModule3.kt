/*
 * Builds the networking objects: one TLS connection spec, OkHttp clients that all use 30-second
 * connect, read and write timeouts, cookie stores built from SharedPreferences, and a Moshi
 * instance wrapped as a Retrofit converter. Callers build the connection spec and Moshi first and
 * pass them into the client and cookie factories. PersistentCookieStore needs Moshi, and
 * SessionCookieJar in turn takes that store. The clients differ only in cookie jar and
 * interceptors: lobby plus loyalty-error, CSRF plus API-error, or CSRF plus session-expiry.
 */
package unnamed

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gr.dorberen.store.data.betting.model.PlaceKinoBetRequest
import gr.dorberen.store.data.draws.typeadapter.KinoParityTypeAdapter
import gr.dorberen.store.data.draws.typeadapter.PowerspinUnderOverTypeAdapter
import gr.dorberen.store.data.draws.typeadapter.PowerspinZoneTypeAdapter
import gr.dorberen.store.data.eurojackpot.model.PlaceEurojackpotBetRequest
import gr.dorberen.store.data.findsuccess.typeadapter.ScannedTicketGameAdapter
import gr.dorberen.store.data.findsuccess.typeadapter.ScannedTicketProviderAdapter
import gr.dorberen.store.data.findsuccess.typeadapter.ScannedTicketStatusAdapter
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.fireblaze.model.PlaceFireblazeBetRequest
import gr.dorberen.store.data.powerspin.model.PlacePowerspinBetRequest
import gr.dorberen.store.framework.bets.typeadapter.BetStatusTypeAdapter
import gr.dorberen.store.framework.lobby.typeadapter.LobbyGameTypeTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyDrawStatusAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyDrawTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyLobbyButtonTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyMissionTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyMissionsResultCodeTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyMissionsTriggerTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyPrizeCategoryAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyPrizeStatusAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.OpapGameTypeAdapter
import gr.dorberen.store.framework.onboarding.typeadapter.CommunicationChannelTypeAdapter
import gr.dorberen.store.framework.promotions.typeadapter.PromotionOutcomeTypeTypeAdapter
import gr.dorberen.store.framework.promotions.typeadapter.PromotionTypeTypeAdapter
import gr.dorberen.store.framework.tipster.typeadapter.TipsterNewsTypeAdapter
import gr.dorberen.store.framework.wallet.typeadapter.CashOutVoucherStatusTypeAdapter
import gr.dorberen.store.framework.wallet.typeadapter.WalletTransactionProductIdTypeAdapter
import gr.dorberen.store.framework.wallet.typeadapter.WalletTransactionTypeAdapter
import gr.dorberen.store.framework.wallet.typeadapter.WalletVoucherStatusAdapter
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkModule3 {

    /**
     * Creates the connection spec passed to the HTTP clients
     */
    fun createConnectionSpec(): ConnectionSpec {
        // Starts from OkHttp's MODERN_TLS spec but enables every TLS version and cipher suite the
        // socket allows, so the handshake is not limited to the modern list.
        return ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .allEnabledTlsVersions()
            .allEnabledCipherSuites()
            .build()
    }

    fun createBasicClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        connectionSpec: ConnectionSpec
    ): OkHttpClient {
        // Plain client with timeouts and connection specs only, and no cookie jar or interceptors.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectionSpecs(backendConnectionSpecs(listOf(connectionSpec)))
            .build()
    }

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // BODY level logs request and response lines, headers and bodies.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    fun createLobbyClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        lobbyApiInterceptor: LobbyApiInterceptor,
        loyaltyErrorResponseInterceptor: LoyaltyErrorInterceptor,
        connectionSpec: ConnectionSpec,
        cookieJar: SessionCookieJar
    ): OkHttpClient {
        // Interceptors run in the order they are added. The lobby interceptor sees each request
        // before the loyalty-error interceptor and sees the response after it.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectionSpecs(backendConnectionSpecs(listOf(connectionSpec)))
            .cookieJar(cookieJar)
            .addInterceptor(lobbyApiInterceptor)
            .addInterceptor(loyaltyErrorResponseInterceptor)
            .build()
    }

    fun createCookieJar(
        cookieJarPam: PersistentCookieStore,
        prefs: SharedPreferences
    ): SessionCookieJar {
        // The jar wraps a PersistentCookieStore, so createPamCookieJar has to supply that store
        // first.
        return SessionCookieJar(cookieJarPam, prefs)
    }

    fun createMoshi(): Moshi {
        // Moshi tries adapter factories in the order they are added. The polymorphic factories and
        // TipsterNewsTypeAdapter come before KotlinJsonAdapterFactory, and the adapters added
        // after it apply only to types it returns no adapter for.
        return Moshi.Builder()
            .add(
                PolymorphicJsonAdapterFactory.of(BetPlacementResult::class.java, "placeable")
                    .withSubtype(PlaceKinoBetRequest::class.java, "kino")
                    .withSubtype(PlacePowerspinBetRequest::class.java, "powerspin")
                    .withSubtype(PlaceEurojackpotBetRequest::class.java, "eurojackpot")
                    .withSubtype(PlaceFireblazeBetRequest::class.java, "fireblaze")
            )
            .add(
                PolymorphicJsonAdapterFactory.of(BetSlip::class.java, "placeable")
                    .withSubtype(FireblazeWager::class.java, "fireblaze")
            )
            .add(TipsterNewsTypeAdapter())
            .add(KotlinJsonAdapterFactory())
            .add(BetStatusTypeAdapter())
            .add(ScannedTicketProviderAdapter())
            .add(ScannedTicketStatusAdapter())
            .add(ScannedTicketGameAdapter())
            .add(KinoParityTypeAdapter())
            .add(WalletTransactionTypeAdapter())
            .add(WalletTransactionProductIdTypeAdapter())
            .add(CashOutVoucherStatusTypeAdapter())
            .add(WalletVoucherStatusAdapter())
            .add(CommunicationChannelTypeAdapter())
            .add(PowerspinZoneTypeAdapter())
            .add(PowerspinUnderOverTypeAdapter())
            .add(LoyaltyDrawTypeAdapter())
            .add(LoyaltyDrawStatusAdapter())
            .add(LoyaltyPrizeStatusAdapter())
            .add(LoyaltyPrizeCategoryAdapter())
            .add(LoyaltyLobbyButtonTypeAdapter())
            .add(OpapGameTypeAdapter())
            .add(LobbyGameTypeTypeAdapter())
            .add(LoyaltyMissionTypeAdapter())
            .add(LoyaltyMissionsTriggerTypeAdapter())
            .add(LoyaltyMissionsResultCodeTypeAdapter())
            .add(PromotionTypeTypeAdapter())
            .add(PromotionOutcomeTypeTypeAdapter())
            .build()
    }

    fun createApiService(moshi: Moshi): MoshiConverterFactory {
        // Wraps the fully configured Moshi for Retrofit, so every adapter registered above applies
        // to request and response bodies.
        return MoshiConverterFactory.create(moshi)
    }

    fun createPamCookieJar(moshi: Moshi, prefs: SharedPreferences): PersistentCookieStore {
        // The store takes Moshi, so createMoshi must run before it.
        return PersistentCookieStore(moshi, prefs)
    }

    /**
     * Creates a client with the CSRF and error interceptors
     */
    fun createCsrfClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        csrfInterceptor: RequestOptions,
        errorInterceptor: ApiErrorInterceptor,
        cookieJarPam: PersistentCookieStore,
        connectionSpec: ConnectionSpec
    ): OkHttpClient {
        // Uses the persistent store as its cookie jar. The CSRF interceptor runs before the
        // API-error interceptor on each request.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectionSpecs(backendConnectionSpecs(listOf(connectionSpec)))
            .cookieJar(cookieJarPam)
            .addInterceptor(csrfInterceptor)
            .addInterceptor(errorInterceptor)
            .build()
    }

    /**
     * Creates a client with the CSRF and session check interceptors
     */
    fun createSessionClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        csrfInterceptor: RequestOptions,
        sessionCheckInterceptor: SessionExpiryInterceptor,
        cookieJarPam: PersistentCookieStore,
        connectionSpec: ConnectionSpec
    ): OkHttpClient {
        // Same as the CSRF client except that the session-expiry interceptor takes the place of
        // the API-error interceptor.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectionSpecs(backendConnectionSpecs(listOf(connectionSpec)))
            .cookieJar(cookieJarPam)
            .addInterceptor(csrfInterceptor)
            .addInterceptor(sessionCheckInterceptor)
            .build()
    }
}
