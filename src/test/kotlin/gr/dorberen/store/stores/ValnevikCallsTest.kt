package gr.dorberen.store.stores

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.LocationManager
import android.net.ConnectivityManager
import com.kontakt.sdk.android.ble.manager.BeaconDevice
import com.kontakt.sdk.android.ble.manager.BeaconResult
import com.kontakt.sdk.android.ble.manager.EddystoneData
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory
import com.valnevik.sdk.BeaconFilter
import com.valnevik.sdk.BeaconIdentifiers
import com.valnevik.sdk.BeaconType
import com.valnevik.sdk.DefaultSdkInterface
import com.valnevik.sdk.Event
import com.valnevik.sdk.ScanObserver
import com.valnevik.sdk.Status
import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.Store
import com.valnevik.sdk.StoreCallback
import com.valnevik.sdk.StoresCallback
import com.valnevik.sdk.Valnevik
import com.valnevik.sdk.common.Failure
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.loyalty.openStoreLobby
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.ValnevikEndpoints
import gr.dorberen.store.ui.app.AppActivity
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.backendUrl
import unnamed.getOrCreateUuid

/** The Valnevik SDK's public calls, as the app makes them or as a caller of the SDK would. */
@RunWith(RobolectricTestRunner::class)
class ValnevikCallsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The first thing an SDK callback gives, the main looper running (and [feed] fed to the scanners) until it comes. */
    private fun answer(feed: List<BeaconDevice> = emptyList(), tries: Int = 200, call: ((Any) -> Unit) -> Unit): Any? {
        val results = LinkedBlockingQueue<Any>()
        call { results.put(it) }
        repeat(tries) {
            Screen.idle()
            ProximityManagerFactory.created.forEach { it.feed(feed) }
            results.poll(25, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }

    private fun stores(put: (Any) -> Unit) = object : StoresCallback {
        override fun onStoresReceived(stores: List<Store>) = put(stores)
        override fun onError(error: Failure) = put(error)
    }

    private fun store(put: (Any) -> Unit) = object : StoreCallback {
        override fun onStoreReceived(store: Store) = put(store)
        override fun onError(error: Failure) = put(error)
    }

    private fun status(put: (Any) -> Unit) = object : StatusObserver {
        override fun onStatusUpdate(status: StatusResult) = put(status)
        override fun onError(error: Failure) = put(error)
    }

    private fun scan(put: (Any) -> Unit) = object : ScanObserver {
        override fun onEventReceived(event: Event) = put(event)
        override fun onError(error: Failure) = put(error)
    }

    private fun allowScanning() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    }

    /** VN1: the app's start made the SDK; a second init (here with a secret the stand-in refuses) is ignored, and calls still answer. */
    @Test
    fun aSecondInitIsIgnored() {
        Valnevik.init(app, "store-app", "another-secret", backendUrl(app.getString(R.string.valnevik_base_url)))
        val stores = answer { Valnevik.getStores(stores(it)) }
        assertEquals(listOf("1001", "1002"), (stores as? List<*>)?.map { (it as Store).code } ?: stores)
    }

    /** VN8: one store by its uuid; an unknown uuid is the callback's error. */
    @Test
    fun oneStoreByItsId() {
        val store = answer { Valnevik.getStore("7d0f3c2e-0002-4a55-9d10-000000000002", store(it)) }
        assertEquals("Harbour Store", (store as? Store)?.name ?: store)
        assertTrue(answer { Valnevik.getStore("7d0f3c2e-0009-4a55-9d10-000000000009", store(it)) } is Failure)
    }

    /**
     * VN5/VN6, ST3: raw scans on the beacon SDK's scanners report the beacons in range that pass the
     * filter (iBeacon by uuid and major, Eddystone UID by namespace, Eddystone EID), until stopped.
     */
    @Test
    fun rawScansReportTheBeaconsInRangeUntilStopped() {
        allowScanning()
        val uuid = UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e")
        val iBeacons = listOf(BeaconResult(uuid, 1, 7, "ib1", -60, 1.0, -59), BeaconResult(uuid, 2, 7, "ib2", -60, 1.0, -59))
        val iBeaconEvent = answer(iBeacons) { Valnevik.scanForBeacons(BeaconFilter(BeaconType.IBEACON, BeaconIdentifiers(1, null, uuid.toString(), null, null)), scan(it), null) }
        assertEquals(listOf("ib1"), (iBeaconEvent as? Event)?.beacons?.map { it.kontaktID } ?: iBeaconEvent)
        Valnevik.stopScanForBeacons()
        Screen.idleWhile(20, 25) { true }

        val uids = listOf(EddystoneData("ns1", "i1", null, "ed1", -60, 1.0, -59), EddystoneData("ns2", "i2", null, "ed2", -60, 1.0, -59))
        val uidEvent = answer(uids) { Valnevik.scanForBeacons(BeaconFilter(BeaconType.EDDYSTONE, BeaconIdentifiers(null, null, null, "ns1", null)), scan(it), null) }
        assertEquals(listOf(BeaconType.EDDYSTONE to "ns1"), (uidEvent as? Event)?.beacons?.map { it.type to it.namespace } ?: uidEvent)
        Valnevik.stopScanForBeacons()
        Screen.idleWhile(20, 25) { true }

        val eids = listOf(EddystoneData("ns3", "i3", "eid-x", "eid1", -60, 1.0, -59))
        val scans = LinkedBlockingQueue<Any>()
        val eidEvent = answer(eids) { Valnevik.scanForBeacons(BeaconFilter(BeaconType.EID, null), scan { e -> scans.put(e); it(e) }, null) }
        assertEquals(listOf(BeaconType.EID to "eid-x"), (eidEvent as? Event)?.beacons?.map { it.type to it.eid } ?: eidEvent)
        Valnevik.stopScanForBeacons()
        Screen.idle()
        scans.clear()
        repeat(20) { Screen.idle(); ProximityManagerFactory.created.forEach { it.feed(eids) }; Thread.sleep(10) }
        assertTrue("a stopped scan reports nothing: $scans", scans.isEmpty())
    }

    /**
     * VN4/VN3: the app's own session finds the phone in store 1001, the last status says so; while
     * it runs a raw scan is refused. The app paused ends the session (unsubscribe), and a raw scan runs.
     */
    @Test
    fun lastStatusAndTheSessionsEnd() {
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        enterStore(controller.get())
        val last = answer { Valnevik.lastStatus(status(it)) } as StatusResult
        assertEquals(Status.IN to "1001", last.status to last.storeCode)
        val eids = listOf(EddystoneData("ns", "instance", "eid-s001-a", "k1", rssi = -60, distance = 1.0, txPower = -59))
        assertTrue(answer(eids) { Valnevik.scanForBeacons(BeaconFilter(BeaconType.EID, null), scan(it), null) } is Failure)
        controller.pause()
        Screen.idleWhile(40, 25) { true }
        val event = answer(eids) { Valnevik.scanForBeacons(BeaconFilter(BeaconType.EID, null), scan(it), null) }
        assertTrue("$event", event is Event)
        Valnevik.stopScanForBeacons()
    }

    /**
     * VN9/VN10: the lobby identifies the logged-in player to the app's SDK (user id: the app's uuid; alternative
     * id: the push tracking id, "1-" and the player id); the SDK's session requests in store 1001 carry both.
     */
    @Test
    fun theSessionCarriesTheLobbysUserIds() {
        val msisdn = "306926000026"
        val (activity, _) = openStoreLobby(Backend.start(), msisdn, loyalty = false)
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        val ids = component.get(SharedPreferences::class.java).getOrCreateUuid() to "1-P" + msisdn.takeLast(6)
        try {
            enterStore(activity)
            Screen.idleWhile(1200, 25) { ids !in ValnevikEndpoints.sessionUsers.values }
            assertTrue("${ValnevikEndpoints.sessionUsers.values} carry $ids", ids in ValnevikEndpoints.sessionUsers.values)
        } finally {
            // the app's session ends, as when the app is paused (the next test's app starts its own)
            Valnevik.unsubscribe()
            Screen.idleWhile(20, 25) { true }
        }
    }

    /** VN11: the SDK's logs reach logcat while enabled, and nothing after they are disabled. */
    @Test
    fun sdkLogsFollowTheSetting() {
        Valnevik.setLogsEnabled(true)
        assertTrue(ShadowLog.getLogsForTag("ValnevikSdk").any { it.msg.startsWith("Valnevik SDK logs are enabled") })
        Valnevik.setLogsEnabled(false)
        ShadowLog.clear()
        answer { Valnevik.getStore("7d0f3c2e-0001-4a55-9d10-000000000001", store(it)) }
        Valnevik.controlBeaconLogging(true)
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("ValnevikSdk").map { it.msg })
    }

    /**
     * VN12: the beacon reader's logs switch only while the SDK's beacon_logs_enabled feature is on: the
     * app's SDK (no feature flags) keeps them off; a caller whose config turns the feature on switches them on and off.
     */
    @Test
    fun beaconLogsFollowTheFeature() {
        assertFalse(Valnevik.beaconLogsEnabled())
        Valnevik.controlBeaconLogging(true)
        assertFalse(Valnevik.beaconLogsEnabled())
        ownSdk(mapOf("beacon_logs_enabled" to true)) { sdk, _, _ ->
            sdk.controlBeaconLogging(true)
            assertTrue(sdk.beaconLogsEnabled())
            sdk.controlBeaconLogging(false)
            assertFalse(sdk.beaconLogsEnabled())
        }
    }

    /**
     * An SDK that a caller makes and starts itself (with [config]) against the stand-in: [use] gets it with the
     * receivers and network callbacks that its init registered; it is ended (terminate) whatever happens.
     */
    private fun ownSdk(
        config: Any? = backendUrl(app.getString(R.string.valnevik_base_url)),
        use: (DefaultSdkInterface, List<BroadcastReceiver>, List<ConnectivityManager.NetworkCallback>) -> Unit,
    ) {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val receivers = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.toSet()
        val callbacks = connectivity.networkCallbacks.toSet()
        val sdk = DefaultSdkInterface().also { it.init(app, "store-app", "store-app-secret", config) }
        try {
            use(
                sdk,
                shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filter { it !in receivers }.distinct(),
                connectivity.networkCallbacks.filter { it !in callbacks },
            )
        } finally {
            sdk.unsubscribe()
            sdk.stopScanForBeacons()
            Screen.idleWhile(20, 25) { true }
            sdk.terminate(emptyList())
        }
    }

    /** VN1, VN13: an SDK's init registers its system-event receiver and network callback; terminate unregisters both. */
    @Test
    fun terminateUnregistersWhatInitRegistered() {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        fun registered() = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.toSet() to connectivity.networkCallbacks.toSet()
        val before = registered()
        ownSdk { _, receivers, callbacks ->
            assertTrue(receivers.isNotEmpty() && shadowOf(app).registeredReceivers.any { it.broadcastReceiver in receivers && it.intentFilter.hasAction(Intent.ACTION_AIRPLANE_MODE_CHANGED) })
            assertEquals(1, callbacks.size)
        }
        assertEquals(before, registered())
    }

    private val inStore = { it: Any -> (it as? StatusResult)?.let { r -> r.status to r.storeCode } == (Status.IN to "1001") }

    /**
     * SV12: an SDK of its own, subscribed once started, finds store 1001 (its beacon in range) and hears the system:
     * airplane mode switched on takes its network away (its observer is told so); the network back (its network
     * callback), it is in the store again.
     */
    @Test
    fun theSessionFollowsTheNetwork() {
        allowScanning()
        val eids = listOf(EddystoneData("ns", "instance", "eid-s001-a", "k1", rssi = -60, distance = 1.0, txPower = -59))
        ownSdk { sdk, _, callbacks ->
            val updates = LinkedBlockingQueue<Any>()
            val seen = mutableListOf<Any>()
            fun next(until: (Any) -> Boolean): Any {
                repeat(800) {
                    Screen.idle()
                    ProximityManagerFactory.created.forEach { it.feed(eids) }
                    updates.poll(25, TimeUnit.MILLISECONDS)?.let { seen += it; if (until(it)) return it }
                }
                return seen
            }
            // subscribed once its start (authentication) has answered, before the main looper has run again
            Thread.sleep(1000)
            sdk.subscribe(status { updates.put(it) }, null, emptyMap())
            assertTrue("$seen", next(inStore).let(inStore))
            app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true))
            assertEquals(Failure.NetworkConnection, next { it is Failure })
            callbacks.single().onAvailable((app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork!!)
            assertTrue("$seen", next(inStore).let(inStore))
        }
    }

    /** Errors: before init every call with a callback is told NotInitialized; with Bluetooth off a raw scan is refused. */
    @Test
    fun refusals() {
        val sdk = DefaultSdkInterface()
        assertEquals(Failure.NotInitialized, answer { sdk.getStores(stores(it)) })
        assertEquals(Failure.NotInitialized, answer { sdk.lastStatus(status(it)) })
        assertFalse(sdk.beaconLogsEnabled())
        allowScanning()
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(false)
        assertEquals(Failure.BluetoothDisabled, answer { Valnevik.scanForBeacons(BeaconFilter(BeaconType.EID, null), scan(it), null) })
    }
}
