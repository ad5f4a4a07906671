package com.valnevik.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level
import android.content.Context
import android.content.IntentFilter
import android.location.Location

import androidx.annotation.Keep

import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.toLatLong
import com.valnevik.sdk.core.di.DependencyProvider
import com.valnevik.sdk.core.feature.beacon.BeaconScanFeature
import com.valnevik.sdk.core.feature.beaconlog.BeaconLogFeature
import com.valnevik.sdk.core.feature.inout.InOutFeature
import com.valnevik.sdk.core.feature.laststatus.LastStatusFeature
import com.valnevik.sdk.core.feature.logging.LoggingFeature
import com.valnevik.sdk.core.feature.stores.GetStoresFeature
import com.valnevik.sdk.core.state.GlobalEvent
import com.valnevik.sdk.core.usecase.SetAltUserIDUseCase
import com.valnevik.sdk.core.usecase.SetUserIDUseCase

import unnamed.BeaconSdkBridge
import unnamed.FeaturesModuleDeclaration
import unnamed.NetworkModuleDeclaration
import unnamed.UtilModule
import unnamed.crossCuttingModule
import unnamed.featuresModule
import unnamed.mappersModule
import unnamed.modelModule
import unnamed.persistenceModule7
import unnamed.platformModule
import unnamed.servicesModule
import unnamed.useCasesModule

/**
 * Valnevik SDK
 *
 * Before using any functionality of the SDK, you need to call init().
 */
@Keep
class DefaultSdkInterface : BeaconSdkBridge {

    @JvmField
    val sdkScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var dep: DependencyProvider

    private lateinit var koinApplication: KoinApplication

    /**
     * Initialisation is tracked by whether dep has been assigned. That happens only partway
     * through init, after the application object is built.
     */
    private val isInit: Boolean get() = ::dep.isInitialized

    /**
     * Gets the state of Logging of Beacons
     * @return Boolean true if logging is on
     */
    fun beaconLogsEnabled(): Boolean {
        // Returns false instead of throwing when called before init.
        if (!isInit) {
            Logger.Delegates.w("BeaconLogFeature has not been initialised yet")
            return false
        }

        return dep.beaconLogFeature.beaconLogsEnabled()
    }

    /**
     * Turns the logging of Beacons on or off
     * @param enable whether to set logging on or off
     */
    fun controlBeaconLogging(enable: Boolean) {
        if (!isInit) {
            Logger.Delegates.w("BeaconLogFeature has not been initialised yet")
            return
        }

        dep.beaconLogFeature.invoke(BeaconLogFeature.Params.forControlBeaconLogging(enable))
    }

    /**
     * Retrieves a Store when only an id is known
     * @param id the id of the store being referenced
     * @param result a StoreCallback which calls through Store
     * if there is a success otherwise returns an error
     */
    override fun getStore(id: String, result: StoreCallback) {
        // Methods that take a callback report NotInitialized through it. Methods without one only
        // log a warning and return.
        if (!isInit) {
            result.onError(Failure.NotInitialized)
            return
        }

        dep.getStoresFeature.invoke(GetStoresFeature.Params.forGetStore(id, result))
        return
    }

    /**
     * Gets a list of Stores
     * @param result a StoresCallback which calls through a list of Stores
     * if there is a success otherwise returns an error
     */
    override fun getStores(result: StoresCallback) {
        if (!isInit) {
            result.onError(Failure.NotInitialized)
            return
        }

        dep.getStoresFeature.invoke(GetStoresFeature.Params.forGetStores(result))
        return
    }

    /**
     * Initialises the SDK using the Host Applications id and secret
     * @param context a context for access to system wide calls
     * @param applicationId the host application's Id
     * @param applicationSecret the host application's secret
     */
    override fun init(
        context: Context,
        applicationId: String,
        applicationSecret: String,
        config: Any?,
    ) {
        // A second call is ignored, and the first id, secret and config stay in effect.
        if (isInit) {
            Logger.Delegates.e("You can only call Valnevik.init() once.")
            return
        }

        // config reaches only the network module declaration. The features declaration receives
        // this instance.
        init(
            context,
            applicationId,
            applicationSecret,
            listOf(
                module(false, NetworkModuleDeclaration(config)),
                persistenceModule7,
                crossCuttingModule,
                useCasesModule,
                featuresModule,
                modelModule,
                mappersModule,
                platformModule,
                UtilModule,
                servicesModule,
                module(false, FeaturesModuleDeclaration(this)),
            ),
        )
    }

    /**
     * Internal overload that takes the module list directly, so a caller can supply its own
     * modules.
     */
    internal fun init(
        context: Context,
        applicationId: String,
        applicationSecret: String,
        koinModules: List<Module>,
    ) {
        koinApplication =
            KoinApplication.init().also {
                it.androidContext(context)
                it.androidLogger(Level.ERROR)
                it.modules(koinModules)

                // The id and secret are handed over only through this map, under the keys "appId"
                // and "appSecret".
                it.properties(
                    mapOf(
                        "appId" to applicationId,
                        "appSecret" to applicationSecret,
                    ),
                )
            }

        // Assigning dep makes isInit true. Every public method is refused until this line has run.
        dep = DependencyProvider(koinApplication)

        dep.loggingFeature.invoke(LoggingFeature.Params.forLocalLogging())
        dep.loggingFeature.invoke(LoggingFeature.Params.forRemoteLogging(context))

        // Register the receiver once for every distinct action of the monitored system events
        val systemEventsManager = dep.systemEventsManager
        val eventsReceiver = systemEventsManager.eventsReceiver
        // Actions from all monitored events are flattened and deduplicated, so the single receiver
        // is registered once per distinct action.
        for (action in eventsReceiver.eventSources.map { it.actions }.flatten().toSet()) {
            // From API 34 a context-registered receiver needs an export flag. NOT_EXPORTED keeps
            // other apps from sending to it.
            if (eventsReceiver.sdkVersionCheck.isAtLeast(34)) {
                eventsReceiver.context.applicationContext.registerReceiver(
                    eventsReceiver,
                    IntentFilter(action),
                    Context.RECEIVER_NOT_EXPORTED,
                )
                // Skips the older registration below so the same action is never registered twice.
                continue
            }
            eventsReceiver.context.applicationContext.registerReceiver(eventsReceiver, IntentFilter(action))
        }
        val networkCallback = systemEventsManager.networkCallback
        // The network callback is registered only on API 28 and up. terminate uses the same check,
        // so register and unregister stay paired.
        if (networkCallback.versionChecker.isAtLeast(28)) {
            networkCallback.connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
        dep.networkReachabilityResolver.beginMonitoring()

        // The state machine is told the SDK started only after the receivers and reachability
        // monitoring are running.
        dep.stateMachine.transition(GlobalEvent.OnStarted)

        // Authentication runs last, once logging, receivers and state are in place.
        dep.authFeature.invoke(Unit)
    }

    /**
     * Must be called only after init. dep is lateinit, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun terminate(koinModules: List<Module>) {
        dep.networkReachabilityResolver.stopServerReachabilityRestorationDetection()
        val systemEventsManager = dep.systemEventsManager
        val eventsReceiver = systemEventsManager.eventsReceiver
        // One unregisterReceiver call removes this receiver from every action it was registered
        // for in init.
        eventsReceiver.context.applicationContext.unregisterReceiver(eventsReceiver)
        val networkCallback = systemEventsManager.networkCallback
        if (networkCallback.versionChecker.isAtLeast(28)) {
            networkCallback.connectivityManager.unregisterNetworkCallback(networkCallback)
        }

        koinApplication.koin.unloadModules(koinModules)
    }

    /**
     * Gets the status of the current session
     * @param result a StatusObserver which calls through the status
     * if there is a success otherwise returns an error
     */
    override fun lastStatus(result: StatusObserver) {
        if (!isInit) {
            result.onError(Failure.NotInitialized)
            return
        }

        dep.lastStatusFeature.invoke(LastStatusFeature.Params.forLastStatus(result))
    }

    /**
     * Scans for Beacons
     * @param filter the filter to apply to the beacon scanning
     * @param callback the ScanObserver which calls through the scanned events
     * if there is a success otherwise returns an error
     * @param config an optional map of configs keyed by [ScanningConfigKey], with values as string
     */
    override fun scanForBeacons(filter: BeaconFilter, callback: ScanObserver, config: Map<ScanningConfigKey, String>?) {
        // The scan is not started before init. The observer gets NotInitialized instead.
        if (!isInit) {
            callback.onError(Failure.NotInitialized)
            return
        }

        dep.beaconScanFeature.invoke(BeaconScanFeature.Params.forScanForBeacons(filter, callback, config))
        return
    }

    /**
     * Provide a user reference to identify an alternative user to user ID
     * @param id an alternative user id
     */
    override fun setAltUserID(id: String) {
        if (!isInit) {
            Logger.Delegates.w("Cannot ser alternative user ID before init")
            return
        }

        dep.setAltUserIDUseCase.invoke(SetAltUserIDUseCase.Params(id))
    }

    /**
     * Can turn logging on or off
     * @param enabled whether to set logging on or off
     */
    override fun setLogsEnabled(enabled: Boolean) {
        if (!isInit) {
            Logger.Delegates.w("Cannot set Logs before init")
            return
        }

        dep.loggingFeature.invoke(LoggingFeature.Params.forSetLogsEnabled(enabled))
    }

    /**
     * Provide a user reference to identify this session
     * @param id a user id
     */
    override fun setUserID(id: String) {
        if (!isInit) {
            Logger.Delegates.w("Cannot set user ID before init")
            return
        }

        dep.setUserIDUseCase.invoke(SetUserIDUseCase.Params(id))
    }

    /**
     * Stops the scanning for beacons
     */
    override fun stopScanForBeacons() {
        if (!isInit) {
            Logger.Delegates.w("Cannot stop scanning for beacons before init")
            return
        }

        dep.beaconScanFeature.invoke(BeaconScanFeature.Params.forStopScanForBeacons())
    }

    /**
     * Subscribe for updates on the user's status
     * @param observer a StatusObserver which calls through the status
     * if there is a success otherwise returns an error
     * @param location an optional custom location for the device
     * @param sessionConfig an optional map of configs keyed by [SessionConfigKey], with values as string
     */
    override fun subscribe(
        observer: StatusObserver,
        location: Location?,
        sessionConfig: Map<SessionConfigKey, String>?,
    ) {
        // The observer receives NotInitialized before init, and no subscription is made.
        if (!isInit) {
            observer.onError(Failure.NotInitialized)
            return
        }

        dep.inOutFeature.invoke(InOutFeature.Params.forSubscribe(observer, location.toLatLong(), sessionConfig))
    }

    /**
     * Unsubscribe from the updates received by the StatusObserver
     */
    override fun unsubscribe() {
        if (!isInit) {
            Logger.Delegates.w("Cannot unsubscribe before init")
            return
        }

        dep.inOutFeature.invoke(InOutFeature.Params.forUnsubscribe())
    }
}
