/*
 * Connects global SDK state to the in/out state machine. At construction it registers itself with
 * the system event manager. It then collects global state on the given dispatcher, turning Ready
 * into an initialise or error-resolved event and Error into an error event. The remaining methods
 * read the current state to report whether a subscription is active or an error is in place.
 */
package com.valnevik.sdk.core.feature.inout.state

import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.safeLaunch
import com.valnevik.sdk.core.data.network.isApiError
import com.valnevik.sdk.core.state.AbstractStateMachineManager
import com.valnevik.sdk.core.state.GlobalState
import com.valnevik.sdk.core.state.GlobalStateManager
import com.valnevik.sdk.core.state.StateListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import com.tinder.StateMachine

internal class InOutStateMachineManager(
    stateMachineGenerator: (StateListener<InOutState>) -> StateMachine<InOutState, InOutEvent, InOutSideEffect>,
    dispatcher: CoroutineDispatcher,
    private val globalStateManager: GlobalStateManager,
    systemEventManager: InOutStateMachineSystemEventManager,
    coroutineScope: CoroutineScope,
) : AbstractStateMachineManager<InOutState, InOutEvent, InOutSideEffect>(stateMachineGenerator, coroutineScope, dispatcher) {

    init {
        systemEventManager.startListening(this)

        coroutineScope.safeLaunch(dispatcher) {
            globalStateManager.state.collect {
                if (isActive) {
                    when (it) {
                        is GlobalState.Error -> transitionToError(it.failure)
                        // Ready during an error resolves that error rather than reinitialising:
                        // from ApiError or Error it sends OnErrorResolved, otherwise
                        // OnInitialised.
                        GlobalState.Ready -> transition(if (isInErrorState()) InOutEvent.OnErrorResolved else InOutEvent.OnInitialised)
                        else -> Logger.Delegates.d("Received unused: $it transition")
                    }
                }
            }
        }
    }

    fun hasActiveSubscription(): Boolean {
        val currentState = currentState

        return when {
            // Only these two states mean nothing is subscribed; every other state, including
            // ApiError, counts as active.
            currentState in listOf(InOutState.NotInitialised, InOutState.AcceptingRequests) -> false

            // An Error counts as active only when the params it kept are a Subscription; with
            // Empty it does not.
            currentState is InOutState.Error -> {
                val params = this.currentState.extractInOutEventStateParams()

                params is InOutEventStateParams.Subscription
            }
            else -> true
        }

    }

    override fun isInErrorState(): Boolean = currentState is InOutState.Error || currentState is InOutState.ApiError

    override fun transitionToError(failure: Failure) {
        val params = currentState.extractInOutEventStateParams()

        // An API failure becomes OnApiError only when a subscription is known; with Empty params
        // even an API failure is sent as OnError.
        val inOutEvent = if (failure.isApiError() && params is InOutEventStateParams.Subscription) {
            InOutEvent.OnApiError(failure, params)
        } else {
            InOutEvent.OnError(failure, params)
        }

        stateMachine.transition(inOutEvent)
    }
}
