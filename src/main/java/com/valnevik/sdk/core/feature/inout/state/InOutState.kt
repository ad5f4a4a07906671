/*
 * Lists the states of the in/out state machine. States bound to a request keep its Subscription,
 * and both error states record the state they were entered from.
 */
package com.valnevik.sdk.core.feature.inout.state

import com.valnevik.sdk.common.Failure

internal sealed class InOutState {

    object NotInitialised : InOutState()
    object AcceptingRequests : InOutState()
    class CheckPreconditions(val subscription: InOutEventStateParams.Subscription) : InOutState()
    class InUse(val subscription: InOutEventStateParams.Subscription) : InOutState()

    // Aggregate of two error types
    class ApiError(val subscription: InOutEventStateParams.Subscription, val failure: Failure, private val previousState: InOutState) : InOutState()
    /**
     * Holds any params rather than a Subscription, so it can also be entered when nothing is
     * subscribed.
     */
    class Error(val params: InOutEventStateParams, val failure: Failure, val previousState: InOutState) : InOutState()
}
