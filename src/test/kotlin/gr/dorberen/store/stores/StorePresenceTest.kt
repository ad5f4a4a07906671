package gr.dorberen.store.stores

import android.Manifest
import android.app.Instrumentation
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.kontakt.sdk.android.ble.manager.EddystoneData
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.opapplay.ShadowLocationServices
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bottomsheet.bluetooth.ConnectivityPromptDialogFragment
import gr.dorberen.store.ui.lobby.stepsinfo.StepsInfoDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DeviceStatus
import unnamed.IsUserInStoreUseCase
import unnamed.StoreDataState

/**
 * The user lets the app find them (the lobby's prompt answered: Bluetooth and location permissions
 * granted), location on and Bluetooth on (or, with [bluetooth] false, off). On a device the system's
 * prompt pauses the app, which resumes on the answer: so here.
 */
fun allowStoreDetection(activity: AppActivity, bluetooth: Boolean = true) {
    val app = activity.application
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
    shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(bluetooth)
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    val thread = RuntimeEnvironment.getActivityThread()
    val instrumentation = thread.javaClass.getMethod("getInstrumentation").invoke(thread) as Instrumentation
    // the app paused while the user answers (the store SDK ends its session meanwhile), then resumed
    instrumentation.callActivityOnPause(activity)
    Screen.idleWhile(20, 25) { true }
    instrumentation.callActivityOnResume(activity)
    Screen.idle()
}

/** The store 1001's beacon in range of the beacon SDK's stand-in (or, with [inRange] false, none) until the app's store state gives [until]. */
fun beaconInRange(activity: AppActivity, inRange: Boolean = true, until: (StoreDataState?) -> Boolean = { it?.status == DeviceStatus.IN_STORE }): StoreDataState? {
    val beacons = if (inRange) listOf(EddystoneData("ns", "instance", "eid-s001-a", "k1", rssi = -60, distance = 1.0, txPower = -59)) else emptyList()
    val store = ViewModelProvider(activity)[DashboardGeneralViewModel::class.java].getStore()
    Screen.idleWhile(1200, 25) { !until(store.value).also { if (!it) ProximityManagerFactory.created.forEach { m -> m.feed(beacons) } } }
    return store.value
}

/** The phone in store 1001: the user lets the app find them, and the store's beacon is in range until the app's own subscription reports the store. */
fun enterStore(activity: AppActivity): StoreDataState =
    allowStoreDetection(activity).let { beaconInRange(activity) }.also { check(it?.status == DeviceStatus.IN_STORE) { "the app found no store: $it" } }!!

/**
 * In store 1001 ([enterStore]) for a request that carries the store (a bet placed through the bets
 * repository, a promotion's participation): the store goes on it as the app's in-store check leaves
 * it (PlaceBetUseCase, the login and the free game ask IsUserInStoreUseCase first).
 */
fun enterStoreForBets(activity: AppActivity) {
    enterStore(activity)
    val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    runBlocking { component.get(IsUserInStoreUseCase::class.java).isUserInStore() }
}

@RunWith(RobolectricTestRunner::class)
class StorePresenceTest {

    /**
     * ST2/VN2: the app's own subscription finds the user in the store whose beacon is in range (the
     * steps sheet's store line names it), and out of range says the user is not in a store.
     */
    @Test
    fun theStoreLineFollowsTheBeacon() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        StepsInfoDialogFragment().show(activity.supportFragmentManager, null)
        enterStore(activity)
        Screen.await(activity, "You are in 1001")
        beaconInRange(activity, inRange = false) { it?.status != DeviceStatus.IN_STORE }
        Screen.await(activity, "You are not in a store.")
    }

    /**
     * SV9: the prompt's Bluetooth and location buttons follow the system's broadcasts (location turned on,
     * Bluetooth turned off), and once the prompt closes neither receiver is left registered.
     */
    @Test
    fun thePromptFollowsBluetoothAndLocation() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val app = activity.application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val bluetooth = shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).apply { setEnabled(true) }
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply { setLocationEnabled(false) }
        fun listening() = shadowOf(app).registeredReceivers.count {
            it.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED) || it.intentFilter.hasAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        val before = listening()
        val prompt = ConnectivityPromptDialogFragment().also { it.show(activity.supportFragmentManager, null) }
        Screen.idle()
        val bluetoothButton = prompt.requireView().findViewById<Button>(unnamed.R.id.bluetoothActivationButton)
        val locationButton = prompt.requireView().findViewById<Button>(unnamed.R.id.locationActivationButton)
        Screen.idleWhile(100, 20) { !locationButton.isEnabled || bluetoothButton.isEnabled }
        assertTrue(locationButton.isEnabled)
        assertFalse(bluetoothButton.isEnabled)

        location.setLocationEnabled(true)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        Screen.idleWhile(100, 20) { locationButton.isEnabled }
        assertFalse(locationButton.isEnabled)
        bluetooth.setEnabled(false)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        Screen.idleWhile(100, 20) { !bluetoothButton.isEnabled }
        assertTrue(bluetoothButton.isEnabled)

        prompt.dismiss()
        Screen.idleWhile(100, 20) { listening() > before }
        assertEquals(before, listening())
    }

    /**
     * ST1: the stores' map as the free game's not-in-store sheet opens it: its title; the map (Play services'
     * renderer, here ShadowMapView's stand-in) centres on my location (the fused location's last fix) with the
     * my-location layer on, and the stores near it come as the cluster manager's markers; a tap on one opens its
     * card, whose directions and call start Google Maps' navigation and the dialler; back leaves the screen.
     */
    @Test
    @Config(shadows = [ShadowMapView::class, ShadowLocationServices::class])
    fun theStoresMapShowsTheStoresNearMe() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        allowStoreDetection(activity)
        shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.963; longitude = 23.687; time = System.currentTimeMillis() })
        val nav = (activity.supportFragmentManager.findFragmentById(gr.dorberen.store.R.id.navHostFragment) as androidx.navigation.fragment.NavHostFragment).navController
        val before = nav.currentDestination?.id
        nav.navigate(gr.dorberen.store.R.id.storesFragment)
        Screen.await(activity, "Stores")
        Screen.idleWhile(400, 25) { ShadowMapView.latest?.markers?.size != 2 }
        val map = ShadowMapView.latest!!
        assertEquals(CameraPosition.fromLatLngZoom(LatLng(37.963, 23.687), 14f), map.camera)
        assertTrue(map.myLocationEnabled)
        assertEquals(true, map.ui["MyLocationButtonEnabled"])
        assertEquals(listOf("S001", "S002"), map.markers.mapNotNull { it.title }.sorted())

        assertTrue(map.tap("S002"))
        Screen.await(activity, "Store S002")
        assertTrue(Screen.texts(activity).contains("Harbour Road 2, Piraeus"))
        Screen.click(activity, "Directions")
        val directions = shadowOf(activity).nextStartedActivity
        assertEquals("google.navigation:q=37.942,23.6465", directions.data.toString())
        assertEquals("com.google.android.apps.maps", directions.`package`)
        Screen.click(activity, "Call")
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:2100000002", call.data.toString())

        activity.findViewById<android.view.View>(gr.dorberen.store.R.id.backButton).performClick()
        Screen.idle()
        assertEquals(before, nav.currentDestination?.id)
    }
}
