package com.valnevik.sdk.core.state

import com.tinder.StateMachine
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.safeLaunch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

abstract class AbstractStateMachineManager<State : Any, Event : Any, SideEffect : Any>(
    stateMachineGenerator: (StateListener<State>) -> StateMachine<State, Event, SideEffect>,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) {

    // Generate the state machine with listener to respond to changes.
    val stateMachine = stateMachineGenerator.invoke(::onTransition)

    /**
     * Replays the current state, so a collector that starts after a transition (the in/out
     * machine waiting for Ready, a queued subscription) still sees where the machine is.
     */
    private val _state = MutableSharedFlow<State>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)
    open val state: SharedFlow<State> = _state

    private fun onTransition(fromState: State, toState: State) {
        // Fall back to a suspending emit when the flow cannot take the state right away
        if (!_state.tryEmit(toState)) {
            coroutineScope.safeLaunch(dispatcher) {
                _state.emit(toState)
            }
        }
    }

    /**
     * Read straight from the machine, so it is current even before any emission reaches
     * collectors.
     */
    open val currentState: State get() = stateMachine.state

    abstract fun isInErrorState(): Boolean

    abstract fun transitionToError(failure: Failure)

    open fun transition(event: Event) {
        stateMachine.transition(event)
    }
}
