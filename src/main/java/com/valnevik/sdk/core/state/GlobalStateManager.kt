/*
 * Drives the global state machine from network reachability. On construction it starts collecting
 * the NetworkSettings unreachableReasons flow and hands each value to an
 * UnreachableReasonCollector, which sends events back into this manager. The error and readiness
 * checks read the machine's current state directly.
 */
package com.valnevik.sdk.core.state

import com.tinder.StateMachine
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.safeLaunch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import unnamed.NetworkSettings

class GlobalStateManager constructor(
    stateMachineGenerator: (StateListener<GlobalState>) -> StateMachine<GlobalState, GlobalEvent, GlobalSideEffect>,
    coroutineScope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    private val eventReceiver: NetworkSettings,
) : AbstractStateMachineManager<GlobalState, GlobalEvent, GlobalSideEffect>(stateMachineGenerator, coroutineScope, dispatcher) {

    init {
        coroutineScope.safeLaunch {
            (eventReceiver as NetworkSettings).unreachableReasons
                .collect(UnreachableReasonCollector(this@GlobalStateManager))
        }
    }

    override fun isInErrorState(): Boolean = stateMachine.state is GlobalState.Error

    /**
     * Only Ready counts; Error, NotInitialised and Initialising all return false.
     */
    fun isUsable(): Boolean = stateMachine.state == GlobalState.Ready

    override fun transitionToError(failure: Failure) {
        stateMachine.transition(GlobalEvent.OnError(failure))
    }
}
