/*
 * Declares the Valnevik SDK's Koin modules: the network stack, device preferences, request and
 * reachability handling, use cases, features, state machines, repositories, platform services and
 * the features' coroutine scope. Bindings meet by type or by name. The named clients feed the two
 * Retrofit APIs, the named probes feed the requestor and the reachability resolver, and the named
 * preferences feed the token and authenticate repositories. The use cases are factories, so each
 * holder gets its own instance, and the other bindings declared here are singles shared within one
 * graph. Koin builds singles lazily on first get, so a missing binding or property only fails when
 * something first asks for it.
 */
package unnamed

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import com.squareup.moshi.Moshi
import com.valnevik.sdk.DefaultSdkInterface
import com.valnevik.sdk.core.data.AuthenticateRepository
import com.valnevik.sdk.core.data.BeaconLogRepository
import com.valnevik.sdk.core.data.EndSessionRepository
import com.valnevik.sdk.core.data.IdentifiersRepository
import com.valnevik.sdk.core.data.ScanDataRepository
import com.valnevik.sdk.core.data.ScanRepository
import com.valnevik.sdk.core.data.SessionDataRepository
import com.valnevik.sdk.core.data.StartSessionRepository
import com.valnevik.sdk.core.data.StoreRepository
import com.valnevik.sdk.core.data.TokenRepository
import com.valnevik.sdk.core.data.UpdateSessionRepository
import com.valnevik.sdk.core.data.bluetooth.EidEddystoneDataSource
import com.valnevik.sdk.core.data.bluetooth.IBeaconDataSource
import com.valnevik.sdk.core.data.bluetooth.UidEddystoneDataSource
import com.valnevik.sdk.core.data.network.AuthApi
import com.valnevik.sdk.core.data.network.AuthNetworkDataSource
import com.valnevik.sdk.core.data.network.ConnectivityProbe
import com.valnevik.sdk.core.data.network.DefaultNetworkRequestor
import com.valnevik.sdk.core.data.network.NetworkDataSource
import com.valnevik.sdk.core.data.network.NetworkReachabilityResolver
import com.valnevik.sdk.core.data.network.NetworkRequest
import com.valnevik.sdk.core.data.network.ValnevikApi
import com.valnevik.sdk.core.data.network.interceptor.ApiRequestInterceptor
import com.valnevik.sdk.core.data.network.interceptor.AuthInterceptor
import com.valnevik.sdk.core.data.network.interceptor.AuthTokenAuthenticator
import com.valnevik.sdk.core.data.network.interceptor.DeviceInfoInterceptor
import com.valnevik.sdk.core.data.network.interceptor.IdentifiersInterceptor
import com.valnevik.sdk.core.data.network.interceptor.UserAgentInterceptor
import com.valnevik.sdk.core.feature.HasActiveSessionManager
import com.valnevik.sdk.core.feature.HasBluetoothPermissions
import com.valnevik.sdk.core.feature.HasEnabledBluetoothAdapter
import com.valnevik.sdk.core.feature.HasLocationServicesEnabled
import com.valnevik.sdk.core.feature.HasValidInOutSessionConfig
import com.valnevik.sdk.core.feature.PreconditionsChecker
import com.valnevik.sdk.core.feature.auth.AuthFeature
import com.valnevik.sdk.core.feature.beacon.BeaconScanFeature
import com.valnevik.sdk.core.feature.beaconlog.BeaconLogFeature
import com.valnevik.sdk.core.feature.inout.InOutFeature
import com.valnevik.sdk.core.feature.inout.InOutStateChangeDelegate
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineSystemEventManager
import com.valnevik.sdk.core.feature.inout.state.generateInOutStateMachine
import com.valnevik.sdk.core.feature.laststatus.LastStatusFeature
import com.valnevik.sdk.core.feature.logging.LoggingFeature
import com.valnevik.sdk.core.feature.stores.GetStoresFeature
import com.valnevik.sdk.core.state.GlobalStateManager
import com.valnevik.sdk.core.state.generateStateMachine
import com.valnevik.sdk.core.usecase.AppAuthenticationUseCase
import com.valnevik.sdk.core.usecase.DisableBeaconLoggingUseCase
import com.valnevik.sdk.core.usecase.EnableBeaconLoggingUseCase
import com.valnevik.sdk.core.usecase.EndSessionUseCase
import com.valnevik.sdk.core.usecase.GetStatusUseCase
import com.valnevik.sdk.core.usecase.GetStoreUseCase
import com.valnevik.sdk.core.usecase.GetStoresUseCase
import com.valnevik.sdk.core.usecase.SetAltUserIDUseCase
import com.valnevik.sdk.core.usecase.SetUserIDUseCase
import com.valnevik.sdk.core.usecase.StartScanningUseCase
import com.valnevik.sdk.core.usecase.StartSessionByReadingsUseCase
import com.valnevik.sdk.core.usecase.StartSessionUseCase
import com.valnevik.sdk.core.usecase.StopScanningUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/*
 * The Valnevik SDK's Koin graph (started by DefaultSdkInterface.init), written from the
 * constructors of the SDK's classes. Each module is made anew where init reads it: Koin keeps a
 * single's instance in its module, so an SDK started again gets instances of its own.
 */

/** Where the SDK asks whether there is a network at all. */
private const val GLOBAL_PROBE_URL = "https://connectivitycheck.gstatic.com/generate_204"

/** The Valnevik API's address when init is given none. */
private const val DEFAULT_BASE_URL = "https://valnevik.example/"

/**
 * The network layer: [config] is the base URL of the Valnevik API (a String), or else the default's;
 * as a map it holds the SDK's feature flags ([FeatureFlagsDefinition]).
 */
class NetworkModuleDeclaration(private val config: Any?) : (Module) -> Unit {

    override fun invoke(module: Module) {
        val baseUrl = (config as? String ?: backendUrl(DEFAULT_BASE_URL)).let { if (it.endsWith("/")) it else "$it/" }
        with(module) {
            // The flags definition gets the raw config whatever its type, so it sees the URL
            // string as well as a map.
            single<FeatureFlags5>(definition = FeatureFlagsDefinition(config))
            // One converter instance serves both Retrofit builders below.
            single { MoshiConverterFactory.create(Moshi.Builder().build()) }
            // Each interceptor is a single, so the same instance sits in every client chain that
            // lists it.
            single { UserAgentInterceptor(androidContext(), get()) }
            single { DeviceInfoInterceptor(androidContext()) }
            single { AuthInterceptor(get()) }
            single { IdentifiersInterceptor(get()) }
            single { ApiRequestInterceptor(get()) }
            single { AuthTokenAuthenticator(get()) }
            // Holds the clients for token requests. OkHttp runs interceptors in the order they are
            // added: user agent, auth, identifiers, device info. There is no authenticator, so a
            // 401 from the auth API reaches the caller unchanged.
            single(named("authClient")) {
                OkHttpClient.Builder()
                    .addInterceptor(get<UserAgentInterceptor>())
                    .addInterceptor(get<AuthInterceptor>())
                    .addInterceptor(get<IdentifiersInterceptor>())
                    .addInterceptor(get<DeviceInfoInterceptor>())
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build()
            }
            // Holds the clients for every other API call. It uses ApiRequestInterceptor where the
            // auth client uses AuthInterceptor, and OkHttp hands its 401 responses to
            // AuthTokenAuthenticator so the request can be retried. The timeouts match the auth
            // client: 5 s connect and read, 10 s write.
            single(named("apiClient")) {
                OkHttpClient.Builder()
                    .addInterceptor(get<UserAgentInterceptor>())
                    .addInterceptor(get<ApiRequestInterceptor>())
                    .addInterceptor(get<IdentifiersInterceptor>())
                    .addInterceptor(get<DeviceInfoInterceptor>())
                    .authenticator(get<AuthTokenAuthenticator>())
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build()
            }
            // A bare client without interceptors or an authenticator, so probe requests carry no
            // user agent, identifiers or token. The write timeout keeps OkHttp's default.
            single(named("reachability_resolver")) {
                OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()
            }
            // Both APIs share one baseUrl and one converter and differ only in their client.
            single<AuthApi> {
                Retrofit.Builder().baseUrl(baseUrl).client(get(named("authClient")))
                    .addConverterFactory(get<MoshiConverterFactory>()).build().create(AuthApi::class.java)
            }
            single<ValnevikApi> {
                Retrofit.Builder().baseUrl(baseUrl).client(get(named("apiClient")))
                    .addConverterFactory(get<MoshiConverterFactory>()).build().create(ValnevikApi::class.java)
            }
            // Both probes share the bare client. The global probe's address also passes through
            // backendUrl.
            single(named("globalProbe")) { ConnectivityProbe(get(named("reachability_resolver")), backendUrl(GLOBAL_PROBE_URL)) }
            // This probe targets the same baseUrl as the APIs, so it follows any URL given to
            // init.
            single(named("valnevikProbe")) { ConnectivityProbe(get(named("reachability_resolver")), baseUrl) }
        }
    }
}

/** What the SDK keeps on the device: tokens and identifiers, each in its own preferences. */
val persistenceModule7 get() = module {
    // Tokens and identifiers live in separate private preference files. The token file is also
    // passed by name straight to AuthenticateRepository.
    single(named("tokenPrefs")) { androidContext().getSharedPreferences("valnevik_tokens", Context.MODE_PRIVATE) }
    single(named("identifiersPrefs")) { androidContext().getSharedPreferences("valnevik_identifiers", Context.MODE_PRIVATE) }
    single { TokenRepository(get(named("tokenPrefs"))) }
    single { IdentifiersRepository(get(named("identifiersPrefs"))) }
}

/** The requests' error handling and the watch on the server's reachability. */
val crossCuttingModule get() = module {
    single { MetricsRegistry() }
    // The first argument is resolved by type, and the two probes by their names from the network
    // module.
    single<NetworkRequest> { DefaultNetworkRequestor(get(), get(named("globalProbe")), get(named("valnevikProbe"))) }
    // Takes the same two named probes as the requestor, plus three bindings resolved by type.
    single { NetworkReachabilityResolver(get(named("globalProbe")), get(named("valnevikProbe")), get(), get(), get()) }
}

/**
 * Factories build a new use case on every get, so each single that takes one, such as
 * ScanningManager, keeps the instance it got when it was built. Each use case is pinned to
 * Dispatchers.IO.
 */
val useCasesModule get() = module {
    factory { GetStatusUseCase(get(), Dispatchers.IO) }
    factory { StartSessionUseCase(get(), Dispatchers.IO) }
    factory { StartSessionByReadingsUseCase(get(), Dispatchers.IO) }
    factory { EndSessionUseCase(get(), Dispatchers.IO) }
    factory { StartScanningUseCase(get(), Dispatchers.IO) }
    factory { StopScanningUseCase(get(), Dispatchers.IO) }
    factory { GetStoresUseCase(get(), Dispatchers.IO) }
    factory { GetStoreUseCase(get(), Dispatchers.IO) }
    factory { EnableBeaconLoggingUseCase(get(), Dispatchers.IO) }
    factory { DisableBeaconLoggingUseCase(get(), Dispatchers.IO) }
    factory { AppAuthenticationUseCase(get(), Dispatchers.IO) }
    factory { SetUserIDUseCase(get(), Dispatchers.IO) }
    factory { SetAltUserIDUseCase(get(), Dispatchers.IO) }
}

/** The features that DependencyProvider hands to DefaultSdkInterface. */
val featuresModule get() = module {
    // The two checker lists differ. In/out sessions also need location services, while scanning
    // instead needs one of the two session controllers to be active.
    single(named("inOutPreconditions")) {
        PreconditionsChecker(
            listOf(
                HasEnabledBluetoothAdapter(get()),
                HasBluetoothPermissions(get()),
                HasValidInOutSessionConfig(get()),
                HasLocationServicesEnabled(get()),
            )
        )
    }
    // Both session controllers are the singles from the services module, so this check shares
    // their state.
    single(named("scanPreconditions")) {
        PreconditionsChecker(
            listOf(
                HasActiveSessionManager(listOf(get<LocationSessionController>(), get<ReadingsSessionController>())),
                HasEnabledBluetoothAdapter(get()),
                HasBluetoothPermissions(get()),
                HasValidInOutSessionConfig(get()),
            )
        )
    }
    single { AuthFeature(get(), get(), get()) }
    // Receives the in/out checker by name. The other arguments are resolved by type.
    single { InOutStateChangeDelegate(get(), get(), get(), get(named("inOutPreconditions")), get()) }
    single { InOutFeature(get(), Dispatchers.Main, get(), get()) }
    // Scanning is gated by the scan checker, not the in/out one.
    single { BeaconScanFeature(get(named("scanPreconditions")), get(), get(), get()) }
    single { GetStoresFeature(get(), get(), get()) }
    single { LastStatusFeature(get(), get(), get()) }
    single { BeaconLogFeature(get(), get(), get()) }
    single { LoggingFeature(get(), get()) }
}

/** The SDK's state machines: the global one and the in/out session one. */
val modelModule get() = module {
    // The manager receives the generator as a function reference rather than a built machine, and
    // runs on the main dispatcher.
    single { GlobalStateManager(::generateStateMachine, get(), Dispatchers.Main, get()) }
    // The unreachable reasons are read from NetworkSettings once, when this single is first built.
    single { InOutStateMachineSystemEventManager(get<NetworkSettings>().unreachableReasons, get()) }
    single { InOutStateMachineManager(::generateInOutStateMachine, Dispatchers.Main, get(), get(), get()) }
}

/** The repositories, between the use cases and the network and scanner. */
val mappersModule get() = module {
    single { NetworkDataSource(get()) }
    single { AuthNetworkDataSource(get()) }
    single<AuthTokenRepository> {
        // Koin's getProperty throws when the key is absent, so appId and appSecret must be set as
        // properties before the token repository is first resolved.
        AuthenticateRepository(getProperty("appId"), getProperty("appSecret"), get(), get(named("tokenPrefs")), get(), get())
    }
    // Bound only under the interface type. A get for StartSessionRepository by its own class finds
    // nothing, and the same holds for the other interface bindings below.
    single<SessionDataRepository> { StartSessionRepository(get(), get()) }
    single { UpdateSessionRepository(get(), get()) }
    single<EndSessionRepositoryContract> { EndSessionRepository(get(), get()) }
    single { StoreRepository(get(), get()) }
    single<ScanDataRepository> { ScanRepository(get(), get(), get()) }
    single<BeaconLoggingRepository> { BeaconLogRepository(get(), get()) }
}

/** The device: Android version, permissions, location, and the system events the SDK follows. */
val platformModule get() = module {
    // The included module's bindings become part of every graph that loads this one.
    includes(LocationServicesModule)
    single { SdkVersionCheck() }
    single { RuntimePermissionMapper() }
    single { PermissionChecker(androidContext(), get()) }
    single { androidContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    // NetworkStateCallback wraps the system ConnectivityManager, with two more dependencies
    // resolved by type.
    single {
        NetworkStateCallback(androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager, get(), get())
    }
    single { SystemEventsManager(get(), get()) }
}

/** The beacon scanners. */
val UtilModule get() = module(moduleDeclaration = BeaconScannerModule)

/** What the features work with: sessions, scanning, stores and the beacon scanner's SDK and logs. */
val servicesModule get() = module {
    // Each data source takes the scanner bound under its name, so those three names must be
    // declared somewhere in the same graph.
    single { IBeaconDataSource(get(named("scannerIBeacon"))) }
    single { EidEddystoneDataSource(get(named("scannerEIDEddystone"))) }
    single { UidEddystoneDataSource(get(named("scannerUIDEddystone"))) }
    single { LocationSessionController(get(), get(), get(), get(), get(), get()) }
    single { ReadingsSessionController(get(), get(), get(), get(), get(), get()) }
    // ScanningManager launches its reading collection in the bound CoroutineScope, the SDK scope,
    // so cancelling that scope also ends the readings.
    single { ScanningManager(get(), get(), get()) }
    single { StoreManager(get(), get()) }
    single { BeaconLogManager(get(), get()) }
    // The holder is built inline rather than bound, so only the helper reaches it. Its SDK
    // initialisation runs when this single is first resolved.
    single { BeaconVendorHelper(BeaconSdkHolder(""), get()) }
    single<KontaktSdkLogProducer> { KontaktSdkLogcatLogProducer() }
}

/** The scope the SDK's features run their coroutines in: the SDK's own. */
class FeaturesModuleDeclaration(private val sdk: DefaultSdkInterface) : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The lambda reads sdk.sdkScope on first resolution, not when the module is declared, and
        // the single then keeps that scope.
        module.single<CoroutineScope> { sdk.sdkScope }
    }
}
