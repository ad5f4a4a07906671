/*
 * Declares the calls the app makes into an external beacon SDK: setup, status subscription, beacon
 * scanning, store lookup, user IDs and logging. Results come back through the SDK's observer and
 * callback types.
 */
package unnamed

import android.content.Context
import android.location.Location

import com.valnevik.sdk.BeaconFilter
import com.valnevik.sdk.ScanObserver
import com.valnevik.sdk.ScanningConfigKey
import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.StoreCallback
import com.valnevik.sdk.StoresCallback

interface BeaconSdkBridge {
    fun init(context: Context, applicationId: String, applicationSecret: String, config: Any?)
    /**
     * location and sessionConfig are nullable, so a caller may subscribe without either one.
     */
    fun subscribe(observer: StatusObserver, location: Location?, sessionConfig: Map<SessionConfigKey, String>?)
    fun unsubscribe()
    fun lastStatus(result: StatusObserver)
    fun scanForBeacons(filter: BeaconFilter, callback: ScanObserver, config: Map<ScanningConfigKey, String>?)
    /**
     * This is the counterpart of scanForBeacons.
     */
    fun stopScanForBeacons()


    fun getStore(id: String, result: StoreCallback)
    fun getStores(result: StoresCallback)
    fun setAltUserID(id: String)
    fun setUserID(id: String)
    fun setLogsEnabled(enabled: Boolean)

}
