/*
 * Answers a last-status request by reading the cached status of both session controllers and
 * reporting one result, or a NoStatusCached error, to the caller's observer.
 */
package com.valnevik.sdk.core.feature.laststatus

import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.common.StatusFailure
import com.valnevik.sdk.core.feature.Feature
import com.valnevik.sdk.core.state.GlobalStateManager
import unnamed.ReadingsSessionController
import unnamed.LocationSessionController

internal class LastStatusFeature(
    private val sessionManager: LocationSessionController,
    private val sessionManagerByReading: ReadingsSessionController,
    private val globalStateMachine: GlobalStateManager,
) : Feature<Unit, LastStatusFeature.Params>(globalStateMachine) {

    sealed class Params {
        class LastStatus(val result: StatusObserver) : Params()

        companion object {
            fun forLastStatus(result: StatusObserver): Params = LastStatus(result)
        }
    }

    override fun invoke(params: Params) {
        when (params) {
            is Params.LastStatus -> lastStatus(params.result)
        }
    }

    /**
     * Serializes concurrent calls on this instance, so each caller's read and callback finish
     * before the next caller begins.
     */
    @Synchronized
    private fun lastStatus(result: StatusObserver) {
        var lastStatus: StatusResult = sessionManager.statusResult
        val statusByReading = sessionManagerByReading.statusResult
        // The readings-based status wins whenever it is non-empty, and the location status is only
        // the fallback.
        if (statusByReading != StatusResult.empty()) {
            lastStatus = statusByReading
        }
        // When both controllers are empty, the observer gets onError; each call triggers exactly
        // one callback.
        if (lastStatus == StatusResult.empty()) {
            result.onError(StatusFailure.NoStatusCached)
        } else {
            result.onStatusUpdate(lastStatus)
        }
    }
}
