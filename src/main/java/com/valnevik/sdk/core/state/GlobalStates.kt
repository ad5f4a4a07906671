/*
 * Builds the SDK-wide lifecycle state machine, running from NotInitialised through Initialising to
 * Ready, with an Error state that stores the state to return to once resolved. Each valid
 * transition is logged and then reported to the supplied StateListener. Events a state does not
 * handle yield invalid transitions, which are ignored here. Only transitions carrying the Log side
 * effect are debug-logged, while any transition into Error logs its failure as a warning.
 */
package com.valnevik.sdk.core.state

import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.tinder.StateMachine

/**
 * Returns null for every state other than Error.
 */
fun GlobalState.extractFailure(): Failure? = (this as? GlobalState.Error)?.failure

fun generateStateMachine(
    stateListener: StateListener<GlobalState>,
): StateMachine<GlobalState, GlobalEvent, GlobalSideEffect> =
    StateMachine.create<GlobalState, GlobalEvent, GlobalSideEffect> {
        initialState(GlobalState.NotInitialised)

        state(StateMachine.Matcher.any(GlobalState.NotInitialised::class.java)) {
            on(StateMachine.Matcher.any(GlobalEvent.OnStarted::class.java)) {
                transitionTo(GlobalState.Initialising, GlobalSideEffect.Log)
            }
            on(StateMachine.Matcher.any(GlobalEvent.OnError::class.java)) { event ->
                transitionTo(GlobalState.Error(event.failure, GlobalState.Initialising))
            }
        }

        state(StateMachine.Matcher.any(GlobalState.Initialising::class.java)) {
            on(StateMachine.Matcher.any(GlobalEvent.OnInitialised::class.java)) {
                transitionTo(GlobalState.Ready, GlobalSideEffect.Log)
            }
            on(StateMachine.Matcher.any(GlobalEvent.OnError::class.java)) { event ->
                transitionTo(GlobalState.Error(event.failure, GlobalState.Initialising))
            }
        }

        state(StateMachine.Matcher.any(GlobalState.Ready::class.java)) {
            on(StateMachine.Matcher.any(GlobalEvent.OnError::class.java)) { event ->
                transitionTo(GlobalState.Error(event.failure, GlobalState.Ready))
            }
        }

        state(StateMachine.Matcher.any(GlobalState.Error::class.java)) {
            on(StateMachine.Matcher.any(GlobalEvent.OnErrorResolved::class.java)) {
                // previousState is the state stored when the error was entered, so resolving
                // resumes Initialising or Ready.
                transitionTo(previousState, GlobalSideEffect.Log)
            }
        }

        onTransition { transition ->
            (transition as? StateMachine.Transition.Valid<GlobalState, GlobalEvent, GlobalSideEffect>)?.run {
                if (sideEffect is GlobalSideEffect.Log) {
                    Logger.Delegates.d("Transitioning from: ${fromState} to ${toState} via ${event}")
                }
                toState.extractFailure()?.let { Logger.Delegates.w("Valnevik Global FSM failure - " + it) }
                stateListener.onTransition(fromState, toState)
            }
        }
    }
