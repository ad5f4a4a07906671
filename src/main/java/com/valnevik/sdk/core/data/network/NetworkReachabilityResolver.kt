package com.valnevik.sdk.core.data.network

import android.content.Intent
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.safeLaunch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import unnamed.NetworkSettings
import unnamed.MetricsRegistry
import unnamed.UnreachableReason
import unnamed.UnreachableReasons
import com.github.michaelbull.retry.policy.binaryExponentialBackoff
import com.github.michaelbull.retry.retry

/**
 * This class detects when network connection issues have been resolved
 * 1. Listen for events from the "eventsBroadcastManager"
 * 2. If an unreachable reason is received, start a new coroutine called serverReachabilityJob
 * on the "coroutineScope".
 * 3. serverReachabilityJob uses the "globalNetworkProbe" and the "valnevikNetworkProbe" to determine if the
 * issue has been resolved, waiting 15 seconds after each failed attempt.
 * 4. After "globalNetworkProbe" & "valnevikNetworkProbe" report success, a reachability change is broadcast
 * and serverReachabilityJob completes
 *
 * The registered event listeners run on the given dispatcher (Dispatchers.IO by default)
 */
internal class NetworkReachabilityResolver(
    private val globalNetworkProbe: ConnectivityProbe,
    private val valnevikNetworkProbe: ConnectivityProbe,
    private val eventsBroadcastManager: NetworkSettings,
    private val meterRegistry: MetricsRegistry,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private var serverReachabilityJob: Job? = null
    private var eventCounter = meterRegistry.counter("reachability.probe.events", "network.reachability", "events")

    /**
     * This is the main event loop for the reachability logic
     * Using this loop we will determine when the network is reachable by the sdk
     */
    fun beginMonitoring() {
        // Returns early while a restoration job is active, so no second event collector is
        // launched during that time.
        if(isReachabilityRestorationDetectionActive()) return

        coroutineScope.safeLaunch(dispatcher) {
            eventsBroadcastManager.unreachableReasons.collect { reason ->

                if (!isActive) {
                    return@collect
                }

                // Repeated unreachable events during one outage start no extra jobs, because the
                // start method returns early while its job is active.
                if (reason in UnreachableReasons.unreachableReasons) {
                    startServerReachabilityRestorationDetection()
                } else if (reason == UnreachableReason.AUTHENTICATION_SUCCESS) {
                    stopServerReachabilityRestorationDetection()
                }
            }
        }
    }

    fun isReachabilityRestorationDetectionActive(): Boolean {
        // No job counts as inactive.
        return serverReachabilityJob?.isActive ?: false
    }

    private fun startServerReachabilityRestorationDetection() {
        if(isReachabilityRestorationDetectionActive()) return

        eventCounter.increment()

        // Counters are tagged with the running event count, so each restoration attempt gets its
        // own pair; the third unreachable event yields "event-3".
        val globalNwProbeCounter = meterRegistry.counter(
            "network.global.reachability.probe",
            "global", "network.reachability", "event-${eventCounter.count.get()}"
        )

        val valnevikNwProbeCounter = meterRegistry.counter(
            "network.valnevik.reachability.probe",
            "valnevik", "network.reachability", "event-${eventCounter.count.get()}"
        )

        val job = coroutineScope.safeLaunch {
            withContext(Dispatchers.Default) {
                Logger.w("Server Reachability Job - started")

                // Probe until both probes succeed, waiting 15 seconds after a failed attempt
                while (isActive) {
                    // Both probes share one try block, so if the valnevik probe fails, the next pass
                    // probes the global network again.
                    try {
                        val globalBackoff = 500L..15000L
                        retry(binaryExponentialBackoff(globalBackoff.first, globalBackoff.last)) {
                            globalNwProbeCounter.increment()
                            globalNetworkProbe.probeConnectivity()
                        }
                        val valnevikBackoff = 500L..15000L
                        retry(binaryExponentialBackoff(valnevikBackoff.first, valnevikBackoff.last)) {
                            valnevikNwProbeCounter.increment()
                            valnevikNetworkProbe.probeConnectivity()
                        }
                        // The reachability change is broadcast only after both probes have
                        // succeeded in the same pass.
                        eventsBroadcastManager.onReceive(

                            context = null,
                            intent = Intent("com.valnevik.sdk.NETWORK_REACHABILITY_CHANGE").putExtra("serverReachable", true)
                        )
                        // Leaving the loop completes the job, which runs the completion handler
                        // below.
                        break
                    } catch(e: Exception) {
                        Logger.d("Server Reachability Job - Caught exception in server reachability: $e")
                        // This delay is cancellable, so stopping detection during the wait ends
                        // the job.
                        delay(15000L)
                    }
                }
            }
        }
        this.serverReachabilityJob = job
        // Runs on success, cancellation or failure: it closes both counters and clears the job, if it
        // is still the current one, so a later unreachable event can start a new one.
        job?.invokeOnCompletion {
            Logger.w("Server Reachability Job stopped - " +
                    "Global network probes = ${globalNwProbeCounter.count.get()}, " +
                    "Acme network probes: ${valnevikNwProbeCounter.count.get()}"
            )
            globalNwProbeCounter.closed.set(true)
            valnevikNwProbeCounter.closed.set(true)
            if (serverReachabilityJob === job) serverReachabilityJob = null
        }
    }

    fun stopServerReachabilityRestorationDetection() {
        serverReachabilityJob?.cancel()
        serverReachabilityJob = null
    }

    companion object
}
