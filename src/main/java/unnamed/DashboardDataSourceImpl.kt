/*
 * Turns the status callbacks of the Valnevik SDK into a Flow of StoreState and a one-shot
 * suspending query, and reads stored cookies for two paths. getCookiesFlow registers an observer
 * that maps each status update through StoreStatusMapper and each failure to a DeviceStatus. When
 * collection ends, it unsubscribes from the SDK. refreshCookies asks the SDK for its last status
 * and resumes once with the mapped result.
 */
package unnamed

import com.valnevik.sdk.Valnevik
import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.StoreFailure
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Cookie
import timber.log.Timber

internal class DashboardDataSourceImpl(
    private val pamCookieJar: PersistentCookieStore,
    private val opapStoreMapper: StoreStatusMapper,
) : CookieProvider {

    /**
     * A default StoreState is sent first, so collectors get a value before the SDK reports
     * anything. The callbacks use trySend because they are not coroutines and cannot suspend.
     */
    override fun getCookiesFlow(): Flow<StoreState> = callbackFlow {
        trySend(StoreState())
        val callback: StatusObserver = object : StatusObserver {
            override fun onStatusUpdate(status: StatusResult) {
                Timber.tag(DashboardDataSourceImpl::class.simpleName.toString()).d("Valnevik onStatusUpdate: $status")
                trySend(opapStoreMapper.mapStatus(status))
            }

            override fun onError(error: Failure) {
                Timber.tag(DashboardDataSourceImpl::class.simpleName.toString()).d("Valnevik onError $error")
                // Known permission, connectivity, initialization, device-support and maintenance
                // failures each map to their own DeviceStatus. Any other Failure subtype falls
                // through to ERROR.
                when (error) {
                    is Failure.BluetoothPermissionDenied -> trySend(StoreState(status = DeviceStatus.BLUETOOTH_PERMISSION_DENIED))
                    is Failure.BluetoothDisabled         -> trySend(StoreState(status = DeviceStatus.BLUETOOTH_DISABLED))
                    is Failure.LocationPermissionDenied  -> trySend(StoreState(status = DeviceStatus.LOCATION_PERMISSION_DENIED))
                    is Failure.LocationServicesDisabled  -> trySend(StoreState(status = DeviceStatus.LOCATION_SERVICES_DISABLED))
                    is Failure.NotInitialized            -> trySend(StoreState(status = DeviceStatus.NOT_INITIALIZED))
                    is Failure.NetworkConnection         -> trySend(StoreState(status = DeviceStatus.NO_INTERNET))
                    is Failure.DeviceNotSupported        -> trySend(StoreState(status = DeviceStatus.UNSUPPORTED_DEVICE))
                    is StoreFailure.StoreUnderMaintenance -> trySend(StoreState(status = DeviceStatus.MAINTENANCE))
                    else                                 -> trySend(StoreState(status = DeviceStatus.ERROR))
                }
            }
        }
        // Subscribing after the observer is built and before awaitClose keeps the producer alive
        // until the collector cancels.
        Valnevik.subscribe(callback, null, emptyMap())
        awaitClose {
            Timber.tag(DashboardDataSourceImpl::class.simpleName.toString()).d("Valnevik Unsubscribing from callback flow close")
            trySend(StoreState(status = DeviceStatus.ERROR))
            Valnevik.unsubscribe()
        }
    }

    override fun getCookies(): Array<Cookie> {
        // Cookies stored under "/web/access" come before those under "/". A missing key adds an
        // empty list, so with neither key present the result is an empty array.
        val accessCookie = pamCookieJar.cookieMap["/web/access"]?.toList() ?: emptyList<Cookie>()
        val authorizationCookie = pamCookieJar.cookieMap["/"]?.toList() ?: emptyList<Cookie>()

        return accessCookie.plus(authorizationCookie).toTypedArray()
    }

    /**
     * Suspends until the SDK calls the observer. A failure resumes with a default StoreState
     * rather than throwing.
     */
    override suspend fun refreshCookies(): StoreState = suspendCancellableCoroutine {
        Valnevik.lastStatus(object : StatusObserver {
            override fun onStatusUpdate(status: StatusResult) {
                Timber.tag(DashboardDataSourceImpl::class.simpleName.toString()).d("getLastStoreData onStatusUpdate: ${status.status}")

                it.resume(opapStoreMapper.mapStatus(status))
            }

            override fun onError(error: Failure) {
                it.resume(StoreState())
            }
        })
    }
}
