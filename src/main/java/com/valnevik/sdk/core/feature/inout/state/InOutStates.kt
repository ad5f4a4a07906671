package com.valnevik.sdk.core.feature.inout.state

import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.core.state.StateListener
import unnamed.kS4

typealias InOutStateMachine = kS4<InOutState, InOutEvent, InOutSideEffect>

/**
 * Only ApiError and Error return a failure, so only transitions into those states log the warning
 * below.
 */
internal fun InOutState.extractFailure(): Failure? {
    if (this is InOutState.ApiError) { return this.failure }
    if (this is InOutState.Error) { return this.failure }
    return null
}

/**
 * The exhaustive when has no else, so a new InOutState fails to compile until it is mapped here.
 * AcceptingRequests and NotInitialised carry no subscription.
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
fun generateInOutStateMachine(
    stateListener: StateListener<InOutState>
): InOutStateMachine =
    kS4.a {
        b(InOutState.NotInitialised)
        d(kS4.d.a(InOutState.NotInitialised::class.java)) {
            b(kS4.d.a(InOutEvent.OnInitialised::class.java)) {
                c(InOutState.AcceptingRequests)
            }
            b(kS4.d.a(InOutEvent.OnError::class.java)) {
                // NotInitialised is stored as the previous state. Resolving with Subscription
                // params returns here through the else branch.
                c(InOutState.Error(it.params, it.failure, InOutState.NotInitialised))
            }
        }
        d(kS4.d.a(InOutState.AcceptingRequests::class.java)) {
            b(kS4.d.a(InOutEvent.OnSubscribe::class.java)) {
                c(
                    InOutState.CheckPreconditions(it.subscription),
                    InOutSideEffect.Log
                )
            }
        }
        d(kS4.d.a(InOutState.CheckPreconditions::class.java)) {
            b(kS4.d.a(InOutEvent.OnPreconditionsMissing::class.java)) {
                // Here this is the current CheckPreconditions state. It is kept as the previous
                // state so OnErrorResolved can resume from it.
                c(InOutState.Error(it.params, it.failure, this))
            }
            b(kS4.d.a(InOutEvent.OnError::class.java)) {
                c(InOutState.Error(it.params, it.failure, this))
            }
            b(kS4.d.a(InOutEvent.OnPreconditionsMet::class.java)) {
                c(InOutState.InUse(it.subscription))
            }
        }
        d(kS4.d.a(InOutState.InUse::class.java)) {
            b(kS4.d.a(InOutEvent.OnUnsubscribe::class.java)) {
                c(InOutState.AcceptingRequests)
            }
            b(kS4.d.a(InOutEvent.OnError::class.java)) {
                c(InOutState.Error(it.params, it.failure, this))
            }
            b(kS4.d.a(InOutEvent.OnApiError::class.java)) {
                c(InOutState.ApiError(it.subscription, it.failure, this))
            }
        }
        d(kS4.d.a(InOutState.ApiError::class.java)) {
            b(kS4.d.a(InOutEvent.OnError::class.java)) {
                // The recorded previous state is CheckPreconditions with the current subscription,
                // not this ApiError. Resolving the error therefore rechecks preconditions instead
                // of returning to ApiError.
                c(
                    InOutState.Error(it.params, it.failure, InOutState.CheckPreconditions(this.subscription))
                )
            }
            b(kS4.d.a(InOutEvent.OnBeaconScanReceived::class.java)) {
                c(InOutState.InUse(it.subscription))
            }
            b(kS4.d.a(InOutEvent.OnUnsubscribe::class.java)) {
                c(InOutState.AcceptingRequests)
            }
        }
        d(kS4.d.a(InOutState.Error::class.java)) {
            b(kS4.d.a(InOutEvent.OnErrorResolved::class.java)) {
                // Empty params go back to AcceptingRequests whatever the previous state was. With
                // Subscription params, a previous CheckPreconditions or InUse both resume at
                // CheckPreconditions with the same params, so preconditions are checked again
                // before the subscription is used. Any other previous state is restored unchanged.
                when (this.params) {
                    is InOutEventStateParams.Empty ->
                        c(InOutState.AcceptingRequests)
                    is InOutEventStateParams.Subscription ->
                        c(
                            when (previousState) {
                                is InOutState.AcceptingRequests -> InOutState.AcceptingRequests
                                is InOutState.CheckPreconditions -> InOutState.CheckPreconditions(this.params)
                                is InOutState.InUse -> InOutState.CheckPreconditions(this.params)
                                else -> this.previousState
                            }
                        )
                }
            }
            b(kS4.d.a(InOutEvent.OnUnsubscribe::class.java)) {
                c(InOutState.AcceptingRequests)
            }
        }
        c {
            if (it is kS4.e.b) {
                if (it.c() == InOutSideEffect.Log) {
                    Logger.d("Transitioning from: ${it.b()} to ${it.d()} via ${it.a()}")
                }
                val failure = it.d().extractFailure()
                if (failure != null) Logger.w("Valnevik InOut FSM failure - $failure")
                stateListener.onTransition(it.b(), it.d())
            }
        }
    }
