package unnamed

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val LocationServicesModule get() = module {
    // One NetworkSettings per container: the module is made anew where it is read (Koin keeps a
    // single's instance in its module, which SDKs started again would share). The system services
    // come from the application context, and sdkVersionCheck and permissionMapper must be
    // resolvable by get().
    single<NetworkSettings> {
        NetworkSettings(
            context = androidContext(),
            eventSources = listOf(
                BluetoothEventMapper(),
                LocationModeReceiver(
                    androidContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager,
                    get()
                ),
                NetworkStateReceiver(
                    connectivityManager = androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                    sdkVersionCheck = get()
                ),
                AirplaneModeReceiver(),
                RuntimePermissionEventParser(
                    get()
                )
            ),
            sdkVersionCheck = get()
        )
    }
}
