/*
 * Defines the in/out state machine and two helpers that read a state's failure and parameters. A
 * subscribe request goes through a precondition check before it reaches InUse. Failures move the
 * machine into Error or ApiError, and each of these records where to go back to. The onTransition
 * hook logs each valid transition and passes it to the supplied listener, which is how callers
 * learn about state changes.
 */
package com.valnevik.sdk.core.feature.inout.state

import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.core.state.StateListener
import com.tinder.StateMachine

/**
 * Fixes the library's generic parameters so callers can name this machine with a single type.
 */
internal typealias InOutStateMachine = StateMachine<InOutState, InOutEvent, InOutSideEffect>

/**
 * Returns a failure only for the two error states and null for every other state; the transition
 * hook uses this to decide whether to log a warning.
 */
internal fun InOutState.extractFailure(): Failure? {
    if (this is InOutState.ApiError) { return this.failure }
    if (this is InOutState.Error) { return this.failure }
    return null
}

/**
 * Maps each state to the parameters it carries: the subscription for states tied to one, the
 * stored params for Error, and Empty for the two states that hold none.
 */
internal fun InOutState.extractInOutEventStateParams(): InOutEventStateParams {
    return when (this) {
        InOutState.AcceptingRequests -> InOutEventStateParams.Empty
        is InOutState.ApiError -> this.subscription
        is InOutState.CheckPreconditions -> this.subscription
        is InOutState.Error -> this.params
        is InOutState.InUse -> this.subscription
        InOutState.NotInitialised -> InOutEventStateParams.Empty
    }
}

/**
 * Builds the in/out state machine. Valid transitions are logged when they carry
 * [InOutSideEffect.Log], failures of the target state are logged as warnings,
 * and every valid transition is reported to [stateListener].
 */
internal fun generateInOutStateMachine(
    stateListener: StateListener<InOutState>
): InOutStateMachine =
    StateMachine.create<InOutState, InOutEvent, InOutSideEffect> {
        initialState(InOutState.NotInitialised)
        // In the library, an event with no handler in the current state gives an invalid
        // transition and leaves the state unchanged, so each block lists the only events that
        // state accepts.
        state(StateMachine.Matcher.any(InOutState.NotInitialised::class.java)) {
            on(StateMachine.Matcher.any(InOutEvent.OnInitialised::class.java)) {
                transitionTo(InOutState.AcceptingRequests)
            }
            on(StateMachine.Matcher.any(InOutEvent.OnError::class.java)) {
                // The previous state is recorded so that resolving the error with Subscription
                // params can return here; Empty params go to AcceptingRequests instead.
                transitionTo(InOutState.Error(it.params, it.failure, InOutState.NotInitialised))
            }
        }
        state(StateMachine.Matcher.any(InOutState.AcceptingRequests::class.java)) {
            on(StateMachine.Matcher.any(InOutEvent.OnSubscribe::class.java)) {
                // This is the only transition that carries the Log side effect, so it is the only
                // one the debug line below prints.
                transitionTo(
                    InOutState.CheckPreconditions(it.subscription),
                    InOutSideEffect.Log
                )
            }
            on(StateMachine.Matcher.any(InOutEvent.OnError::class.java)) {
                // Here and in later handlers, this is the current state, which is stored as the
                // Error's previous state.
                transitionTo(InOutState.Error(it.params, it.failure, this))
            }
        }
        state(StateMachine.Matcher.any(InOutState.CheckPreconditions::class.java)) {
            on(StateMachine.Matcher.any(InOutEvent.OnPreconditionsMissing::class.java)) {
                transitionTo(InOutState.Error(it.params, it.failure, this))
            }
            on(StateMachine.Matcher.any(InOutEvent.OnError::class.java)) {
                transitionTo(InOutState.Error(it.params, it.failure, this))
            }
            on(StateMachine.Matcher.any(InOutEvent.OnPreconditionsMet::class.java)) {
                // The new state takes its subscription from the event, not from the state being
                // left.
                transitionTo(InOutState.InUse(it.subscription))
            }
        }
        state(StateMachine.Matcher.any(InOutState.InUse::class.java)) {
            on(StateMachine.Matcher.any(InOutEvent.OnUnsubscribe::class.java)) {
                transitionTo(InOutState.AcceptingRequests)
            }
            on(StateMachine.Matcher.any(InOutEvent.OnError::class.java)) {
                transitionTo(InOutState.Error(it.params, it.failure, this))
            }
            on(StateMachine.Matcher.any(InOutEvent.OnApiError::class.java)) {
                // ApiError keeps the subscription, so a later error or beacon scan can continue
                // with it.
                transitionTo(InOutState.ApiError(it.subscription, it.failure, this))
            }
        }
        state(StateMachine.Matcher.any(InOutState.ApiError::class.java)) {
            on(StateMachine.Matcher.any(InOutEvent.OnError::class.java)) {
                transitionTo(
                    InOutState.Error(it.params, it.failure, InOutState.CheckPreconditions(this.subscription))
                )
            }
            on(StateMachine.Matcher.any(InOutEvent.OnBeaconScanReceived::class.java)) {
                // Receiving a beacon scan while in ApiError returns the machine straight to InUse.
                transitionTo(InOutState.InUse(it.subscription))
            }
            on(StateMachine.Matcher.any(InOutEvent.OnUnsubscribe::class.java)) {
                transitionTo(InOutState.AcceptingRequests)
            }
        }
        state(StateMachine.Matcher.any(InOutState.Error::class.java)) {
            on(StateMachine.Matcher.any(InOutEvent.OnErrorResolved::class.java)) {
                // Picks the target from the stored params. For example, Error(Subscription s, f,
                // InUse(s)) resolves to CheckPreconditions(s), while Empty params always lead back
                // to AcceptingRequests.
                when (this.params) {
                    is InOutEventStateParams.Empty ->
                        transitionTo(InOutState.AcceptingRequests)
                    is InOutEventStateParams.Subscription ->
                        transitionTo(
                            when (previousState) {
                                is InOutState.AcceptingRequests -> InOutState.AcceptingRequests
                                is InOutState.CheckPreconditions -> InOutState.CheckPreconditions(this.params)
                                is InOutState.InUse -> InOutState.CheckPreconditions(this.params)
                                else -> this.previousState
                            }
                        )
                }
            }
            on(StateMachine.Matcher.any(InOutEvent.OnUnsubscribe::class.java)) {
                transitionTo(InOutState.AcceptingRequests)
            }
        }
        // Runs for every event; invalid transitions are skipped, so they are neither logged nor
        // reported.
        onTransition {
            if (it is StateMachine.Transition.Valid) {
                if (it.sideEffect == InOutSideEffect.Log) {
                    Logger.d("Transitioning from: ${it.fromState} to ${it.toState} via ${it.event}")
                }
                val failure = it.toState.extractFailure()
                // Entering Error or ApiError logs a warning that includes its failure.
                if (failure != null) Logger.w("Valnevik InOut FSM failure - $failure")
                // The listener is called after logging and only for valid transitions.
                stateListener.onTransition(it.fromState, it.toState)
            }
        }
    }
