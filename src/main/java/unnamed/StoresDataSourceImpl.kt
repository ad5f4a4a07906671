/*
 * Gives the store feature its location and nearby-store data. Each call moves to the IO
 * dispatcher: it reads the last fused location, queries the store service, or checks location
 * status through the location manager.
 */
package unnamed

import android.annotation.SuppressLint
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import gr.dorberen.store.data.store.model.RemoteStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class StoresDataSourceImpl(
    private val api: StoreService,
    private var fusedLocationClient: FusedLocationProviderClient,
    private var locationManager: LocationManager,
) : StoresDataSource {

    @SuppressLint("MissingPermission")
    override suspend fun getLatestKnownLocation(): UserLocation = withContext(Dispatchers.IO) {
        // When the task completes with a null location, the result is (0.0, 0.0). When the task
        // fails, its exception is thrown from here.
        fusedLocationClient.lastLocation.await()?.let {
            UserLocation(it.latitude, it.longitude)
        } ?: UserLocation(0.0, 0.0)
    }

    override suspend fun getStoresNearby(
        latitude: Double?,
        longitude: Double?,
        distance: Int,
    ): List<RemoteStore> = withContext(Dispatchers.IO) {
        // A null latitude or longitude is passed on as null rather than converted to text.
        api.fetchNearbyStores(
            latitude = latitude?.toString(),
            longitude = longitude?.toString(),
            distance = distance.toString(),
        ).unwrap()
    }

    override suspend fun getLocationStatus(): Boolean = withContext(Dispatchers.IO) {
        LocationUtils.isLocationEnabled(locationManager)
    }

    // Suspends until the task completes, resuming with its result or with its failure.
    private suspend fun <T> Task<T>.await(): T = suspendCoroutine { continuation ->
        addOnSuccessListener { continuation.resume(it) }
        // Whichever listener fires first resumes the coroutine with the task's outcome.
        addOnFailureListener { continuation.resumeWithException(it) }
    }
}
