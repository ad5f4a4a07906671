/*
 * Wraps a ProximityManager as a coroutine source of batches of iBeacon results. connect applies
 * the scan interval and suspends until the scanner service is ready. A later collection of start
 * registers an iBeacon listener and streams each non-null batch. When the collection is cancelled,
 * the flow calls stop, while disconnect separately releases the service.
 */
package com.valnevik.sdk.core.data.bluetooth

import com.valnevik.sdk.common.ValnevikException
import com.valnevik.sdk.common.Logger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import com.kontakt.sdk.android.ble.manager.BeaconRegion
import com.kontakt.sdk.android.ble.manager.BeaconResult
import com.kontakt.sdk.android.ble.manager.ProximityManager
import com.kontakt.sdk.android.ble.manager.EddystoneFrameType
import com.kontakt.sdk.android.ble.manager.IBeaconFilter
import com.kontakt.sdk.android.ble.manager.IBeaconListener
import com.kontakt.sdk.android.ble.manager.ServiceReadyListener

/**
 * Class [IBeaconDataSource].
 * Data source for iBeacons.
 *
 */
internal class IBeaconDataSource(override val scanner: ProximityManager) : BeaconDataSource {

    /**
     * Connects the scanner for iBeacon scanning.
     *
     * @param scanInterval the scan duration
     */
    override suspend fun connect(scanInterval: Long) {
        // No Eddystone frame types are passed here, unlike the Eddystone sources. Setup still runs
        // even when the scanner is already connected.
        setupProximityManager(scanInterval)
        if (scanner.isConnected()) {
            Logger.d("Already Connected")
            return
        }

        // The coroutine resumes only from onServiceReady; until then connect stays suspended.
        suspendCancellableCoroutine<Unit> { continuation ->
            Logger.d("Connecting...")
            scanner.connect(object : ServiceReadyListener {
                override fun onServiceReady() {
                    Logger.d("Data Source Bluetooth connected")
                    continuation.resume(Unit, null)
                }
            })
        }
    }

    /**
     * Disconnect iBeacon from scanner.
     */
    override fun disconnect() {
        if (scanner.isConnected()) {
            scanner.disconnect()
            Logger.d("SDK - Bluetooth disconnected")
        }
    }

    /**
     * Sets filters method.
     *
     * @param list the filters list
     */
    override fun <T> filters(list: List<T>) {
        // Filters apply only when the list is non-empty and its first element is an IBeaconFilter.
        // Otherwise the call has no effect.
        if (list.isNotEmpty() && list.first() is IBeaconFilter) {
            scanner.filters().iBeaconFilters(list)
        }
    }

    /**
     * Starts scanning for Bluetooth beacons.
     *
     * @return The flow of beacons.
     */
    override fun start(): Flow<List<BeaconResult>> =
        callbackFlow {
            // Collecting before connect has finished fails the flow with NotConnectedError.
            if (!isConnected()) {
                throw ValnevikException(BleFailure.NotConnectedError)
            }

            scanner.setIBeaconListener(object : IBeaconListener {
                override fun onIBeaconDiscovered(iBeacon: BeaconResult?, region: BeaconRegion?) = Unit

                // Losses are only logged; the flow receives nothing for them.
                override fun onIBeaconLost(iBeacon: BeaconResult?, region: BeaconRegion?) {
                    Logger.d("iBeacon Lost")
                }

                override fun onIBeaconsUpdated(iBeacons: List<BeaconResult>?, region: BeaconRegion?) {
                    iBeacons ?: return
                    Logger.d("iBeacons devices ${iBeacons.size}")
                    // A non-blocking send: when the flow's buffer is full, this batch is dropped
                    // without notice.
                    trySend(iBeacons).isSuccess
                }
            })

            setupSecureProfileListener()

            // A scan already running is restarted, not started a second time.
            if (isScanning()) {
                scanner.restartScanning()
            } else {
                scanner.startScanning()
            }

            Logger.d("Start scanning")
            // Suspends until the collector goes away, then stops scanning and unregisters this
            // listener.
            awaitClose { stop() }
        }

    /**
     * Stops scanning for Bluetooth beacons.
     */
    override fun stop() {
        if (scanner.isScanning()) {
            scanner.stopScanning().also {
                scanner.setIBeaconListener(null)
            }
            Logger.d("Stop scanning")
        }
    }
}
