/*
 * Listeners set on ProximityManager hear only from feed, which a test calls on the scanners listed
 * by ProximityManagerFactory.create. Feed delivers nothing unless startScanning or restartScanning
 * ran after the last stopScanning or disconnect.
 */
package com.kontakt.sdk.android.ble.manager

import java.util.UUID

/*
 * Stand-in for the Kontakt beacon SDK (not served by Maven Central): the members the Valnevik SDK
 * calls. Scanning is a device, so this scanner finds nothing by itself: a test feeds it devices
 * with [ProximityManager.feed].
 */

enum class ScanMode { LOW_POWER, BALANCED, LOW_LATENCY }

enum class ScanLevel { DEFAULT }

enum class ScanCallbackType { DEFAULT }

enum class EddystoneFrameType { UID, URL, TLM, EID }

/** A beacon the scanner saw. */
interface BeaconDevice {
    val kontaktId: String
    val rssi: Int
    val distance: Double
    val txPower: Int
    val batteryPower: Int
    val isShuffled: Boolean
}

data class BeaconResult(
    val uuid: UUID,
    val major: Int,
    val minor: Int,
    override val kontaktId: String,
    override val rssi: Int,
    override val distance: Double,
    override val txPower: Int,
    override val batteryPower: Int = 100,
    override val isShuffled: Boolean = false,
) : BeaconDevice

data class EddystoneData(
    val namespace: String,
    val instanceId: String,
    val eid: String?,
    override val kontaktId: String,
    override val rssi: Int,
    override val distance: Double,
    override val txPower: Int,
    override val batteryPower: Int = 100,
    override val isShuffled: Boolean = false,
) : BeaconDevice

class BeaconRegion(val identifier: String)

class EddystoneNamespace(val identifier: String)

class DeviceProfile

fun interface IBeaconFilter { fun apply(device: BeaconResult): Boolean }

fun interface EddystoneFilter { fun apply(device: EddystoneData): Boolean }

interface ServiceReadyListener { fun onServiceReady() }

interface ProfileListener {
    fun onProfileDiscovered(profile: DeviceProfile)
    fun onProfileLost(profile: DeviceProfile)
    fun onProfilesUpdated(devices: MutableList<DeviceProfile>)
}

interface IBeaconListener {
    fun onIBeaconDiscovered(iBeacon: BeaconResult?, region: BeaconRegion?)
    fun onIBeaconLost(iBeacon: BeaconResult?, region: BeaconRegion?)
    fun onIBeaconsUpdated(iBeacons: List<BeaconResult>?, region: BeaconRegion?)
}

interface EddystoneListener {
    fun onEddystoneDiscovered(eddystone: EddystoneData?, namespace: EddystoneNamespace?)
    fun onEddystoneLost(eddystone: EddystoneData?, namespace: EddystoneNamespace?)
    fun onEddystonesUpdated(eddystones: List<EddystoneData>?, namespace: EddystoneNamespace?)
}

class ProximityManager {
    private var connected = false
    private var scanning = false
    private var iBeaconListener: IBeaconListener? = null
    private var eddystoneListener: EddystoneListener? = null
    private var iBeaconFilters: List<IBeaconFilter> = emptyList()
    private var eddystoneFilters: List<EddystoneFilter> = emptyList()
    private val configuration = Configuration()
    private val filters = Filters()

    inner class Configuration {
        // These setters ignore their argument and only return the configuration for chaining,
        // whereas in the Kontakt SDK they set how the scan runs.
        fun scanMode(mode: ScanMode) = this
        fun scanLevel(level: ScanLevel) = this
        fun updateInterval(millis: Long) = this
        fun callbackType(type: ScanCallbackType) = this
        fun eddystoneFrameTypes(types: Collection<EddystoneFrameType>) = this
    }

    inner class Filters {
        fun iBeaconFilters(list: List<*>) { iBeaconFilters = list.filterIsInstance<IBeaconFilter>() }
        fun eddystoneFilters(list: List<*>) { eddystoneFilters = list.filterIsInstance<EddystoneFilter>() }
    }

    fun configuration() = configuration
    fun filters() = filters
    fun setProfileListener(listener: ProfileListener?) = Unit
    fun setIBeaconListener(listener: IBeaconListener?) { iBeaconListener = listener }
    fun setEddystoneListener(listener: EddystoneListener?) { eddystoneListener = listener }
    fun isConnected() = connected
    fun isScanning() = scanning
    /**
     * Calls onServiceReady at once on the calling thread, unlike the Kontakt SDK, where the ready
     * callback follows the binding of its scanning service.
     */
    fun connect(listener: ServiceReadyListener) { connected = true; listener.onServiceReady() }
    fun disconnect() { connected = false; scanning = false }
    fun startScanning() { scanning = true }
    fun restartScanning() { scanning = true }
    fun stopScanning() { scanning = false }

    /** What the device would report while scanning: the devices in range, through the filters. */
    fun feed(devices: List<BeaconDevice>) {
        if (!scanning) return
        iBeaconListener?.onIBeaconsUpdated(devices.filterIsInstance<BeaconResult>().filter { d -> iBeaconFilters.all { it.apply(d) } }, null)
        eddystoneListener?.onEddystonesUpdated(devices.filterIsInstance<EddystoneData>().filter { d -> eddystoneFilters.all { it.apply(d) } }, null)
    }
}

/** How the scanner is set up. */
class ProximityConfig

object ProximityManagerFactory {
    /** Every scanner made, so that a test can feed the devices in range to them. */
    val created = java.util.concurrent.CopyOnWriteArrayList<ProximityManager>()

    @JvmStatic
    fun create(context: android.content.Context, config: ProximityConfig): ProximityManager = ProximityManager().also { created += it }
}
