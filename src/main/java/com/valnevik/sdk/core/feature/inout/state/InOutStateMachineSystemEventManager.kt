/*
 * Collects system availability events from a shared flow on a background coroutine and turns them
 * into in/out state machine transitions. Each "disabled" event is mapped to a Failure and may move
 * the machine into an error state, while each "enabled" event only asks the machine to leave an
 * Error state it is already in. startListening must be given the manager that receives these
 * transitions, and it launches one collector at a time. The collector runs until its job or the
 * scope is cancelled.
 */
package com.valnevik.sdk.core.feature.inout.state

import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.UnreachableReason

internal class InOutStateMachineSystemEventManager(
    private val systemEvents: SharedFlow<UnreachableReason>,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * Null until startListening first runs; a completed or cancelled job lets startListening
     * launch a new collector.
     */
    private var currentJob: Job? = null

    /**
     * These events never produce a Failure; they can only trigger OnErrorResolved.
     */
    private val enabledEvents = listOf(
        UnreachableReason.NETWORK_ENABLED,
        UnreachableReason.BLUETOOTH_ENABLED,
        UnreachableReason.BLUETOOTH_PERMISSIONS_ENABLED,
        UnreachableReason.LOCATION_PERMISSIONS_ENABLED,
        UnreachableReason.LOCATION_ENABLED,
    )

    /**
     * Acts only when the machine is in Error; in any other state the event changes nothing, e.g.
     * BLUETOOTH_ENABLED while InUse is just logged.
     */
    private fun handleErrorResolution(stateMachineManager: InOutStateMachineManager, systemEvent: UnreachableReason) {
        Logger.d("Handling $systemEvent event")
        // Resume if error state and event for resolve received
        with(stateMachineManager) {
            if (currentState is InOutState.Error) {
                transition(InOutEvent.OnErrorResolved)
            }
        }
    }

    private fun handleTransitionToErrorState(
        stateMachineManager: InOutStateMachineManager,
        event: UnreachableReason,
        failure: Failure,
    ) {
        Logger.d("Handling $event event")
        with(stateMachineManager) {
            when {
                // Network loss applies in every state except Error, where the event is dropped and
                // the machine keeps its current Error state.
                event == UnreachableReason.NETWORK_DISABLED -> if (currentState is InOutState.Error) {
                } else {
                    transition(
                        InOutEvent.OnError(failure, currentState.extractInOutEventStateParams())
                    )
                }
                // Other failures move the machine only from CheckPreconditions, InUse or ApiError,
                // carrying that state's params, e.g. LOCATION_DISABLED while InUse becomes
                // OnError(LocationServicesDisabled, params).
                currentState is InOutState.CheckPreconditions -> {
                    transition(
                        InOutEvent.OnError(failure, currentState.extractInOutEventStateParams())
                    )
                }
                currentState is InOutState.InUse -> {
                    transition(
                        InOutEvent.OnError(failure, currentState.extractInOutEventStateParams())
                    )
                }
                currentState is InOutState.ApiError -> {
                    transition(
                        InOutEvent.OnError(failure, currentState.extractInOutEventStateParams())
                    )
                }
                else -> {
                    // For example, BLUETOOTH_DISABLED arriving while already in Error ends up
                    // here.
                    Logger.d("Ignoring $event in ${stateMachineManager.currentState}")
                }
            }
        }
    }

    /**
     * False when no job has been launched yet or the last one has completed or been cancelled.
     */
    fun isActive() = currentJob?.isActive ?: false

    fun startListening(stateMachineManager: InOutStateMachineManager) {
        // Without this guard a second collector would run, and every event would be handled twice.
        if (isActive()) {
            return
        }
        currentJob = coroutineScope.launch(dispatcher) {
            // Collecting a SharedFlow never completes normally, so the job stays active until it
            // or the scope is cancelled.
            systemEvents.collect { event ->
                val failure = when (event) {
                    UnreachableReason.NETWORK_DISABLED -> Failure.NetworkConnection
                    UnreachableReason.BLUETOOTH_DISABLED -> Failure.BluetoothDisabled
                    UnreachableReason.BLUETOOTH_PERMISSIONS_DISABLED -> Failure.BluetoothPermissionDenied
                    UnreachableReason.LOCATION_PERMISSIONS_DISABLED -> Failure.LocationPermissionDenied
                    UnreachableReason.LOCATION_DISABLED -> Failure.LocationServicesDisabled
                    else -> {
                        // Events outside the five disabled cases end collection of this item here,
                        // so they never reach handleTransitionToErrorState.
                        if (event in enabledEvents) {
                            handleErrorResolution(stateMachineManager, event)
                        } else {
                            Logger.d("Ignoring received event: $event")
                        }
                        // Other events never lead to an error state
                        return@collect
                    }
                }
                // Reached only for the five disabled events that were given a Failure above.
                handleTransitionToErrorState(stateMachineManager, event, failure)
            }
        }
    }
}
