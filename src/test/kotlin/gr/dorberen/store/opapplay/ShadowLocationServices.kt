package gr.dorberen.store.opapplay

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the phone's fused location (Google Play services' location provider, which this
 * host lacks; the venue locator test's shadow): the client that LocationServices hands out answers
 * the last location from the device's LocationManager (the application's), the newest fix of its providers (or none).
 * Tests feed it through Robolectric's LocationManager: shadowOf(locationManager).simulateLocation.
 * It serves the last location only.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val manager = context.applicationContext.getSystemService(LocationManager::class.java)
            val type = FusedLocationProviderClient::class.java
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when {
                    method.name == "getLastLocation" && args.isNullOrEmpty() ->
                        Tasks.forResult(manager.allProviders.mapNotNull(manager::getLastKnownLocation).maxByOrNull { it.time })
                    method.name == "equals" -> proxy === args?.get(0)
                    method.name == "hashCode" -> System.identityHashCode(proxy)
                    method.name == "toString" -> "fused location stand-in"
                    else -> throw UnsupportedOperationException("the fused location stand-in serves the last location only, not ${method.name}")
                }
            } as FusedLocationProviderClient
        }
    }
}
