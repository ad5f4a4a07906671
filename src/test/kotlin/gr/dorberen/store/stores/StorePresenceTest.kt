package gr.dorberen.store.stores

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import com.kontakt.sdk.android.ble.manager.EddystoneData
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory
import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.Valnevik
import com.valnevik.sdk.common.Failure
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceStatus
import unnamed.StoreDataState
import unnamed.StoreStatusMapper

/**
 * The phone in store S001 as the store SDK sees it: scanning allowed, and the store's beacon fed to the
 * beacon SDK's stand-in until a subscription (as the dashboard's data source makes it) reports it in store.
 */
fun enterStore(app: Application): StoreDataState? {
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
    shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    var state: StoreDataState? = null
    Valnevik.subscribe(object : StatusObserver {
        override fun onStatusUpdate(status: StatusResult) { state = StoreStatusMapper().mapStatus(status) }
        override fun onError(error: Failure) = Unit
    }, null, emptyMap())
    val beacon = EddystoneData("ns", "instance", "eid-s001-a", "k1", rssi = -60, distance = 1.0, txPower = -59)
    Screen.idleWhile(400, 25) { (state?.status != DeviceStatus.IN_STORE).also { if (it) ProximityManagerFactory.created.forEach { m -> m.feed(listOf(beacon)) } } }
    return state
}

@RunWith(RobolectricTestRunner::class)
class StorePresenceTest {

    /**
     * ST2/VN2: after the app's start, a subscription (as the dashboard's data source makes it) with
     * a store's beacon in range reports the user in that store.
     */
    @Test
    fun aStoreBeaconInRangeReportsTheUserInThatStore() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(AppActivity::class.java).setup()
        val state = enterStore(app)
        Valnevik.unsubscribe()
        assertEquals(DeviceStatus.IN_STORE to "S001", state?.status to state?.storeCode)
    }
}
