/*
 * Wraps a ProximityManager as a coroutine source of batches of Eddystone UID beacons. Calls must
 * come in order: connect configures the manager for UID frames and suspends until its service
 * reports ready, then start is collected. An unconnected scanner makes the flow fail immediately.
 * Each non-null update batch from the scanner is sent into the flow. Ending the collection runs
 * stop, and disconnect releases the service on its own.
 */
package com.valnevik.sdk.core.data.bluetooth

import com.valnevik.sdk.common.ValnevikException
import com.valnevik.sdk.common.Logger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import com.kontakt.sdk.android.ble.manager.ProximityManager
import com.kontakt.sdk.android.ble.manager.EddystoneData
import com.kontakt.sdk.android.ble.manager.EddystoneFilter
import com.kontakt.sdk.android.ble.manager.EddystoneFrameType
import com.kontakt.sdk.android.ble.manager.EddystoneListener
import com.kontakt.sdk.android.ble.manager.EddystoneNamespace
import com.kontakt.sdk.android.ble.manager.ServiceReadyListener

/**
 * Class [UidEddystoneDataSource].
 * Data source for uids.
 *
 */
internal class UidEddystoneDataSource(override val scanner: ProximityManager) : BeaconDataSource {

    /**
     * Connects the scanner for uid beacon scanning.
     *
     * @param scanInterval the scan duration
     */
    override suspend fun connect(scanInterval: Long) {
        // Configuration comes before the early return, so calling connect again reapplies the
        // interval and the UID-only frame set.
        setupProximityManager(scanInterval, eddystoneFrameTypes = setOf(EddystoneFrameType.UID))
        if (scanner.isConnected()) {
            Logger.d("Already Connected")
            return
        }

        Logger.d("Connecting...")

        // Blocks the coroutine, without a thread, until the scanner's onServiceReady callback
        // resumes it.
        suspendCancellableCoroutine<Unit> { continuation ->
            scanner.connect(object : ServiceReadyListener {
                override fun onServiceReady() {
                    Logger.d("Data Source Bluetooth connected")
                    continuation.resume(Unit, null)
                }
            })
        }
    }

    /**
     * Disconnect Eddystone from scanner.
     */
    override fun disconnect() {
        if (scanner.isConnected()) {
            scanner.disconnect()
            Logger.d("Bluetooth disconnected")
        }
    }

    /**
     * Sets filters method.
     *
     * @param list the filters list
     */
    override fun <T> filters(list: List<T>) {
        // Only the first element's type is checked. An empty list or one of another filter type
        // changes nothing.
        if (list.isNotEmpty() && list.first() is EddystoneFilter) {
            scanner.filters().eddystoneFilters(list)
        }
    }

    /**
     * Starts scanning for Bluetooth beacons.
     *
     * @return The flow of beacons.
     */
    override fun start(): Flow<List<EddystoneData>> =
        callbackFlow {
            // Fails the flow with NotConnectedError when start is collected before connect has
            // completed.
            if (!isConnected()) {
                throw ValnevikException(BleFailure.NotConnectedError)
            }

            scanner.setEddystoneListener(
                object : EddystoneListener {
                    // Individual discovery and loss callbacks are ignored; consumers see only
                    // whole update batches.
                    override fun onEddystoneDiscovered(eddystone: EddystoneData?, namespace: EddystoneNamespace?) = Unit

                    override fun onEddystoneLost(eddystone: EddystoneData?, namespace: EddystoneNamespace?) = Unit

                    override fun onEddystonesUpdated(eddystones: List<EddystoneData>?, namespace: EddystoneNamespace?) {
                        eddystones ?: return
                        Logger.d("onEddystonesUpdated devices ${eddystones.size}")
                        // Sending never blocks the scanner thread. A batch that finds the buffer
                        // full is discarded, and the result is unused.
                        trySend(eddystones).isSuccess
                    }
                },
            )
            setupSecureProfileListener()
            if (isScanning()) {
                scanner.restartScanning()
            } else {
                scanner.startScanning()
            }
            Logger.d("Start scanning")
            // The flow stays open until cancelled, then stop halts scanning and detaches the
            // listener.
            awaitClose { stop() }
        }

    /**
     * Stops scanning for Bluetooth beacons.
     */
    override fun stop() {
        // Stopping is skipped when no scan is active, so repeated stop calls are harmless.
        if (scanner.isScanning()) {
            scanner.stopScanning().also {
                scanner.setEddystoneListener(null)
            }
            Logger.d("Stop scanning")
        }
    }
}
