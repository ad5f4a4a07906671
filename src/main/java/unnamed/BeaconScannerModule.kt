/*
 * Registers three Koin singletons for beacon scanners, one per named qualifier. Each is built by
 * the factory from the one ProximityConfig singleton that this same module provides.
 */
package unnamed

import android.content.Context
import com.kontakt.sdk.android.ble.manager.ProximityConfig
import com.kontakt.sdk.android.ble.manager.ProximityManager
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object BeaconScannerModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {

            // get() resolves the unqualified ProximityConfig single below, so all three scanners
            // receive the same config object.
            single(named("scannerIBeacon")) { provideProximityManager(androidContext(), get()) }
            single(named("scannerEIDEddystone")) { provideProximityManager(androidContext(), get()) }
            single(named("scannerUIDEddystone")) { provideProximityManager(androidContext(), get()) }
            single { ProximityConfig() }
        }
    }
}

private fun provideProximityManager(context: Context, config: ProximityConfig): ProximityManager =
    ProximityManagerFactory.create(context, config)
