/*
 * Starts and stops beacon scanning according to the global state. A scan request runs at once when
 * the state is usable and not in error. Preconditions are checked against the config, then the
 * public filter is converted and passed to the scanning manager's start use case. Otherwise the
 * request is parked in one coroutine job that waits on the state flow for Ready before running the
 * same path. Stopping cancels that job and calls the stop use case, but only once the state is
 * usable or in error.
 */
package com.valnevik.sdk.core.feature.beacon

import com.valnevik.sdk.BeaconFilter
import com.valnevik.sdk.ScanObserver
import com.valnevik.sdk.ScanningConfigKey
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.core.feature.Feature
import com.valnevik.sdk.core.feature.PreconditionCheck
import com.valnevik.sdk.core.feature.PreconditionsChecker
import com.valnevik.sdk.core.state.GlobalState
import com.valnevik.sdk.core.state.GlobalStateManager
import com.valnevik.sdk.core.usecase.startScanningUseCaseParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.valnevik.sdk.BeaconType
import unnamed.BeaconFilter2
import unnamed.ScanningManager
import unnamed.StartScanningCallback
import unnamed.StopScanningCallback

internal class BeaconScanFeature(
    private val preconditionsChecker: PreconditionsChecker,
    private val scanningManager: ScanningManager,
    private val globalStateMachine: GlobalStateManager,
    private val coroutineScope: CoroutineScope,
) : Feature<Unit, BeaconScanFeature.Params>(globalStateMachine) {

    /**
     * Command selecting start or stop; the companion factories return the base type.
     */
    sealed class Params {
        class ScanForBeacons(
            val filter: BeaconFilter,
            val callback: ScanObserver,
            val config: Map<ScanningConfigKey, String>?,
        ) : Params()

        object StopScanForBeacons : Params()

        companion object {
            fun forScanForBeacons(
                filter: BeaconFilter,
                callback: ScanObserver,
                config: Map<ScanningConfigKey, String>?,
            ): Params = ScanForBeacons(filter, callback, config)

            fun forStopScanForBeacons(): Params = StopScanForBeacons
        }
    }

    /**
     * Job of a deferred scan request waiting for Ready, not the scan itself; null when nothing is
     * waiting.
     */
    private var currentlyScanning: Job? = null

    operator override fun invoke(params: Params) {
        when (params) {
            is Params.ScanForBeacons -> scanForBeacons(params.filter, params.callback, params.config)
            is Params.StopScanForBeacons -> stopScanForBeacons()
        }
    }

    private fun checkPermissionsAndScan(
        filter: BeaconFilter,
        callback: ScanObserver,
        config: Map<ScanningConfigKey, String>?,
    ) {
        // Success continues to the scanning manager, and failure is reported to the observer only.
        preconditionsChecker.runPreconditionChecks(PreconditionCheck.Params.SessionConfig(config),
            { preconditionsMet(filter, callback, config) },
            { failure -> preconditionFailed(callback, failure) })

    }

    private fun enqueueJob(filter: BeaconFilter, callback: ScanObserver, config: Map<ScanningConfigKey, String>?) {
        // In error the observer is told the current failure at once, but the request is still
        // queued below to run when Ready arrives.
        if (globalStateMachine.isInErrorState()) callback.onError((globalStateMachine.currentState as GlobalState.Error).failure)
        // Only one waiting request at a time: a second request while one is active is dropped with
        // a warning, and its filter and callback are ignored.
        if (currentlyScanning?.isActive != true) {
            val job = coroutineScope.launch(Dispatchers.Default) {
                globalStateMachine.state.collect { state ->
                    if (state == GlobalState.Ready) {
                        checkPermissionsAndScan(filter, callback, config)
                        // Cancelling ends collection, so the scan starts once, on the first Ready
                        // seen.
                        this.cancel()
                    }
                }
            }
            // The field is cleared when the job completes or is cancelled, so a new request can
            // queue again.
            job.invokeOnCompletion { currentlyScanning = null }
            currentlyScanning = job
        } else {
            Logger.w("Already Scanning")
        }
    }

    private fun preconditionFailed(observer: ScanObserver, failure: Failure) {
        observer.onError(failure)
    }

    private fun preconditionsMet(
        filter: BeaconFilter,
        callback: ScanObserver,
        config: Map<ScanningConfigKey, String>?,
    ) {
        with(scanningManager) {
            // A null config becomes an empty map; the stored map then supplies the scanning
            // interval, which is null when the key is absent.
            this.config = config ?: mapOf()
            val internalFilter = BeaconFilter2(
                BeaconType.valueOf(filter.type.name),
                filter.identifiers?.major,
                filter.identifiers?.minor,
                filter.identifiers?.uuid,
                filter.identifiers?.namespace,
                filter.identifiers?.instanceId
            )

            this.callback = callback
            startUseCase.invoke(
                internalFilter.startScanningUseCaseParams(this.config[ScanningConfigKey.SCANNING_INTERVAL]),
                StartScanningCallback(this)
            )

        }

    }

    /**
     * Locked on this instance, so start and stop requests do not interleave their state checks and
     * job updates.
     */
    @Synchronized
    private fun scanForBeacons(filter: BeaconFilter, callback: ScanObserver, config: Map<ScanningConfigKey, String>?) {
        if (!globalStateMachine.isInErrorState() && globalStateMachine.isUsable()) {
            checkPermissionsAndScan(filter, callback, config)
        } else {
            enqueueJob(filter, callback, config)
        }
    }

    @Synchronized
    private fun stopScanForBeacons() {
        // Before initialisation and outside error, only the waiting job is cancelled and the stop
        // use case is not called.
        if (!globalStateMachine.isUsable() && !globalStateMachine.isInErrorState()) {
            Logger.w("Cannot stop scanning for beacons before init")
            currentlyScanning?.cancel()
            return
        }
        // Otherwise any waiting job is cancelled and the stop use case runs whether or not a scan
        // is active.
        currentlyScanning?.cancel()
        scanningManager.run {
            stopUseCase.invoke(UseCase.None(), StopScanningCallback(this))
        }

    }

    /**
     * True while a deferred scan request is still waiting for Ready.
     */
    val hasEnqueuedScanning: Boolean
        get() = currentlyScanning?.isActive ?: false
}
