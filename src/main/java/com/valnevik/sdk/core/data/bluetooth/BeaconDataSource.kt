/*
 * Describes a beacon scanner built on a Kontakt ProximityManager. Default methods configure that
 * manager and report its state, while implementers supply connecting, starting a Flow of found
 * devices, stopping and filtering. Because setup runs through the shared scanner, its
 * configuration is meant to be applied to the manager used by connect and start.
 */
package com.valnevik.sdk.core.data.bluetooth

import com.kontakt.sdk.android.ble.manager.BeaconDevice
import com.kontakt.sdk.android.ble.manager.DeviceProfile
import com.kontakt.sdk.android.ble.manager.EddystoneFrameType
import com.kontakt.sdk.android.ble.manager.ProfileListener
import com.kontakt.sdk.android.ble.manager.ProximityManager
import com.kontakt.sdk.android.ble.manager.ScanCallbackType
import com.kontakt.sdk.android.ble.manager.ScanLevel
import com.kontakt.sdk.android.ble.manager.ScanMode

import kotlinx.coroutines.flow.Flow

/**
 * @suppress
 */
internal interface BeaconDataSource {

    val scanner: ProximityManager

    /**
     * Sets low-latency scan mode, the default scan level and callback type, and the given update
     * interval. Eddystone frame types are set only when the set is non-empty, so the empty default
     * leaves the scanner's own frame-type setting as it is.
     */
    fun setupProximityManager(
        interval: Long,
        eddystoneFrameTypes: Set<EddystoneFrameType> = emptySet(),
    ) {
        scanner
            .configuration()
            .scanMode(ScanMode.LOW_LATENCY)
            .scanLevel(ScanLevel.DEFAULT)
            .updateInterval(interval)
            .callbackType(ScanCallbackType.DEFAULT)

        if (eddystoneFrameTypes.isNotEmpty()) {
            scanner.configuration()
                .eddystoneFrameTypes(eddystoneFrameTypes)
        }
    }

    /**
     * Registers a listener whose callbacks do nothing, so discovered, lost and updated profiles
     * are ignored.
     */
    fun setupSecureProfileListener() {
        scanner.setProfileListener(object : ProfileListener {
            override fun onProfileDiscovered(profile: DeviceProfile) {}
            override fun onProfileLost(profile: DeviceProfile) {}
            override fun onProfilesUpdated(devices: MutableList<DeviceProfile>) {}
        })
    }

    fun isConnected(): Boolean = scanner.isConnected()

    fun isScanning(): Boolean = scanner.isScanning()

    suspend fun connect(scanInterval: Long)

    fun disconnect()

    fun start(): Flow<List<BeaconDevice>>

    fun stop()

    fun <T> filters(filterList: List<T>)
}
