/*
 * Maps each reachability value from NetworkSettings onto global machine events: unreachable cases
 * raise OnError, and reachable or successful responses clear an existing error.
 */
package com.valnevik.sdk.core.state

import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UnreachableReason
import unnamed.UnreachableReasons

/**
 * Collects a [UnreachableReason] and based on that may trigger a [GlobalEvent]
 */
internal class UnreachableReasonCollector constructor(
    private val manager: GlobalStateManager,
) : FlowCollector<UnreachableReason> {

    override suspend fun emit(value: UnreachableReason) {
        Logger.d("Global FSM received event: $value")
        // Branches are tried in order, so NETWORK_UNREACHABLE is handled by its own branch even if
        // it also appears in unreachableReasons.
        when (value) {
            UnreachableReason.NETWORK_UNREACHABLE ->
                manager.transition(GlobalEvent.OnError(Failure.NetworkConnection))
            UnreachableReason.SERVER_REACHABLE -> {
                // Guarded so OnErrorResolved is only sent while the machine is in Error; in any
                // other state nothing is sent.
                if (manager.isInErrorState())
                    manager.transition(GlobalEvent.OnErrorResolved)
            }
            in UnreachableReasons.unreachableReasons ->
                manager.transition(GlobalEvent.OnError(
                    if (value == UnreachableReason.SERVER_UNREACHABLE_BUSY)
                        Failure.ServerError
                    else Failure.NetworkConnection))
            UnreachableReason.SUCCESS_RESPONSE -> {
                if (manager.isInErrorState())
                    manager.transition(GlobalEvent.OnErrorResolved)
            }
            else -> Logger.d("Ignoring event: $value")
        }
    }
}
