/*
 * Copies the vendor SDK's log lines to logcat from a coroutine that runs until it is cancelled or
 * its flow ends. The launched job is the only state, and whether logging is on is read from
 * whether that job is still active. Enabling while the job is active only logs a warning, and
 * disabling cancels the job and clears it.
 */
package com.valnevik.sdk.core.data

import android.util.Log

import com.valnevik.sdk.common.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import unnamed.BeaconLoggingRepository
import unnamed.KontaktSdkLogProducer
import unnamed.LogcatDelegate

internal class BeaconLogRepository(
    private val kontaktSdkLogcatLogProducer: KontaktSdkLogProducer,
    private val coroutineScope: CoroutineScope,
    private val coroutingContext: CoroutineContext = Dispatchers.Default
) : BeaconLoggingRepository{

    private var logJob: Job? = null

    override fun enableBeaconScanningLogs() {
        if (loggingEnabled()) {
            Logger.w("Beacon scanning logs already enabled")
            return
        }

        coroutineScope.launch(coroutingContext) {
            // If the log flow fails, catch logs the cause and the flow ends, so the job completes,
            // loggingEnabled turns false and logging can be enabled again.
            kontaktSdkLogcatLogProducer.logs()
                .catch { cause: Throwable ->
                    Logger.e("Caught exception in Kontakt SDK logging - terminating flow", cause)
                }
                .collect {
                    // Always written through the logcat delegate
                    Logger.delegates().filterIsInstance<LogcatDelegate>().first().log(
                        Log.INFO, "KontaktSdk", it, null
                    )
                }
        }
            .apply { logJob = this }
    }

    /**
     * A missing, cancelled or completed job all count as disabled.
     */
    fun loggingEnabled(): Boolean = logJob?.isActive ?: false

    override fun disableBeaconScanningLogs() {
        logJob?.cancel()
                .apply { logJob = null }
    }
}
