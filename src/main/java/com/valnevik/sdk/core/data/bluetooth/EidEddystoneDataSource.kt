/*
 * Wraps a ProximityManager as a coroutine source of batches of Eddystone EID beacons. connect
 * configures the manager and suspends until the scanner service is ready. start must be collected
 * only after that, because it fails at once on a disconnected scanner. While the flow is
 * collected, batched scanner updates are sent into it, and cancelling the collection calls stop.
 * disconnect, which releases the service, is separate from stop.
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
 * Class [EidEddystoneDataSource].
 * Data source for eddystone beacons.
 *
 */
internal class EidEddystoneDataSource(override val scanner: ProximityManager) : BeaconDataSource {

    /**
     * Connects the scanner for eddystone beacon scanning.
     *
     * @param scanInterval the scan duration
     */
    override suspend fun connect(scanInterval: Long) {
        // Setup runs before the connected check, so a repeated connect still applies the interval
        // and the EID-only frame set even though it returns early.
        setupProximityManager(scanInterval, eddystoneFrameTypes = setOf(EddystoneFrameType.EID))
        if (isConnected()) {
            Logger.d("Already Connected")
            return
        }
        Logger.d("Connecting...")
        // Suspends the caller until onServiceReady fires, then resumes with Unit and no
        // cancellation handler.
        suspendCancellableCoroutine<Unit> { continuation ->
            scanner.connect(object :
                ServiceReadyListener {
                override fun onServiceReady() {
                    Logger.d("Data Source Bluetooth connected")
                    continuation.resume(Unit, null)
                }
            })
        }
    }

    /**
     * Disconnects Eddystone from scanner.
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
        // Only the first element's type is checked. An empty or non-Eddystone list is silently
        // ignored and keeps any filters set earlier.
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
            // An exception thrown inside the builder closes the flow, so the collector gets this
            // error instead of an empty stream.
            if (!scanner.isConnected()) {
                throw ValnevikException(BleFailure.NotConnectedError)
            }
            scanner.setEddystoneListener(
                object : EddystoneListener {
                    // Single discover and lose events are dropped, so only the batched updates
                    // below reach the flow.
                    override fun onEddystoneDiscovered(eddystone: EddystoneData?, namespace: EddystoneNamespace?) = Unit

                    override fun onEddystoneLost(eddystone: EddystoneData?, namespace: EddystoneNamespace?) = Unit

                    override fun onEddystonesUpdated(eddystones: List<EddystoneData>?, namespace: EddystoneNamespace?) {
                        eddystones ?: return
                        Logger.d("onEddystonesUpdated devices ${eddystones.size}")
                        // trySend never blocks the scanner callback. If the flow's buffer is full,
                        // the batch is lost and the failed result is ignored.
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
            // Keeps the producer alive until the collector cancels, then stops scanning and clears
            // this listener.
            awaitClose { stop() }
        }

    /**
     * Stops scanning for Bluetooth beacons.
     */
    override fun stop() {
        // When no scan is running, stop does nothing, including leaving any listener registered.
        if (scanner.isScanning()) {
            scanner.stopScanning().also {
                scanner.setEddystoneListener(null)
            }
            Logger.d("Stop scanning")
        }
    }
}
