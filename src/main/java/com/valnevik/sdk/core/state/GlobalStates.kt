package com.valnevik.sdk.core.state

import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import unnamed.kS4

/**
 * Null for every state but Error.
 */
fun GlobalState.extractFailure(): Failure? = (this as? GlobalState.Error)?.failure

fun generateStateMachine(
    stateListener: StateListener<GlobalState>,
): kS4<GlobalState, GlobalEvent, GlobalSideEffect> =
    kS4.a<GlobalState, GlobalEvent, GlobalSideEffect> {
        b(GlobalState.NotInitialised)

        d(kS4.d.a.a(GlobalState.NotInitialised::class.java)) {
            b(kS4.d.a.a(GlobalEvent.OnStarted::class.java)) {
                c(GlobalState.Initialising, GlobalSideEffect.Log)
            }
            // Stores Initialising as the return state, so resolving this error resumes
            // initialisation.
            b(kS4.d.a.a(GlobalEvent.OnError::class.java)) { event ->
                c(GlobalState.Error(event.failure, GlobalState.Initialising))
            }
        }

        d(kS4.d.a.a(GlobalState.Initialising::class.java)) {
            b(kS4.d.a.a(GlobalEvent.OnInitialised::class.java)) {
                c(GlobalState.Ready, GlobalSideEffect.Log)
            }
            b(kS4.d.a.a(GlobalEvent.OnError::class.java)) { event ->
                c(GlobalState.Error(event.failure, GlobalState.Initialising))
            }
        }

        // Only OnError leaves Ready.
        d(kS4.d.a.a(GlobalState.Ready::class.java)) {
            b(kS4.d.a.a(GlobalEvent.OnError::class.java)) { event ->
                c(GlobalState.Error(event.failure, GlobalState.Ready))
            }
        }

        d(kS4.d.a.a(GlobalState.Error::class.java)) {
            b(kS4.d.a.a(GlobalEvent.OnErrorResolved::class.java)) {
                // Returns to the state stored when the error was raised.
                c(previousState, GlobalSideEffect.Log)
            }
        }

        c { transition ->
            (transition as? kS4.e.b)?.run {
                if (c() is GlobalSideEffect.Log) {
                    Logger.Delegates.d("Transitioning from: ${b()} to ${d()} via ${a()}")
                }
                d().extractFailure()?.let { Logger.Delegates.w("Valnevik Global FSM failure - " + it) }
                stateListener.onTransition(b(), d())
            }
        }
    }
