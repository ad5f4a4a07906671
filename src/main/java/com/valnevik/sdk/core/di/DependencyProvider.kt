/*
 * Resolves the SDK's features, use cases, state manager and system helpers from a given Koin
 * application and exposes them as plain properties. Every property is looked up once, while the
 * object is constructed, so the application's modules must already be loaded. If any type has no
 * definition, construction fails rather than a later property access.
 */
package com.valnevik.sdk.core.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import androidx.annotation.Keep
import com.valnevik.sdk.core.data.network.NetworkReachabilityResolver
import com.valnevik.sdk.core.feature.auth.AuthFeature
import com.valnevik.sdk.core.feature.beacon.BeaconScanFeature
import com.valnevik.sdk.core.feature.beaconlog.BeaconLogFeature
import com.valnevik.sdk.core.feature.inout.InOutFeature
import com.valnevik.sdk.core.feature.laststatus.LastStatusFeature
import com.valnevik.sdk.core.feature.logging.LoggingFeature
import com.valnevik.sdk.core.feature.stores.GetStoresFeature
import com.valnevik.sdk.core.state.GlobalStateManager
import com.valnevik.sdk.core.usecase.SetAltUserIDUseCase
import com.valnevik.sdk.core.usecase.SetUserIDUseCase
import unnamed.FeatureFlags5
import unnamed.SystemEventsManager

@Keep
internal class DependencyProvider(private val koinApplication: KoinApplication) : KoinComponent {
    /**
     * Each get() goes through getKoin() below, and the property initializers run top to bottom in
     * this order.
     */
    val authFeature : AuthFeature = get()
    val inOutFeature : InOutFeature = get()
    val beaconScanFeature : BeaconScanFeature = get()
    val getStoresFeature : GetStoresFeature = get()
    val lastStatusFeature: LastStatusFeature = get()
    val beaconLogFeature: BeaconLogFeature = get()
    val loggingFeature: LoggingFeature = get()
    val stateMachine: GlobalStateManager = get()
    val configHelper: FeatureFlags5 = get()
    val setUserIDUseCase: SetUserIDUseCase = get()
    val setAltUserIDUseCase: SetAltUserIDUseCase = get()
    val systemEventsManager: SystemEventsManager = get()
    val networkReachabilityResolver: NetworkReachabilityResolver = get()

    /**
     * Points every lookup at the injected application instead of a global Koin context, so the
     * SDK's graph stays separate.
     */
    override fun getKoin(): Koin = koinApplication.koin
}
