package unnamed

import android.content.Context
import com.kontakt.sdk.android.ble.manager.ProximityManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Each named scanner is a separate singleton, but all three are built from the same
 * ProximityConfig singleton.
 */
object BeaconScannerModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {

            single(named("scannerIBeacon")) { provideProximityManager(androidContext(), get()) }
            single(named("scannerEIDEddystone")) { provideProximityManager(androidContext(), get()) }
            single(named("scannerUIDEddystone")) { provideProximityManager(androidContext(), get()) }
            single { provideScannerConfig() }
            single { provideScannerRegion() }
            single { provideScannerFilters() }
            single { provideScanSettings() }
        }
    }
}

/**
 * The unchecked cast throws ClassCastException at first injection if the returned object is not a
 * ProximityManager.
 */
private fun provideProximityManager(context: Context, config: ProximityConfig): ProximityManager =
    WY3.a(context, config) as ProximityManager
