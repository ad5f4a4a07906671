/*
 * Defines the events fed to the in/out state machine. Each event carries an InOutEventStateParams:
 * either Empty, or the Subscription the event concerns, so the params of any event can be read the
 * same way. Events that report a problem extend BaseErrorInOutEvent, which adds the Failure.
 */
package com.valnevik.sdk.core.feature.inout.state

import com.valnevik.sdk.common.Failure

internal sealed class InOutEvent private constructor(val params: InOutEventStateParams) {

    object OnInitialised : InOutEvent(InOutEventStateParams.Empty)

    class OnSubscribe(val subscription: InOutEventStateParams.Subscription) : InOutEvent(subscription)

    // Base for the events that carry a failure
    internal abstract class BaseErrorInOutEvent(val failure: Failure, params: InOutEventStateParams) : InOutEvent(params)

    class OnPreconditionsMissing(failure: Failure, private val subscription: InOutEventStateParams.Subscription) : BaseErrorInOutEvent(failure, subscription)

    class OnPreconditionsMet(val subscription: InOutEventStateParams.Subscription) : InOutEvent(subscription)

    /**
     * Accepts any params, including Empty, so a general error can be raised without a
     * subscription; OnApiError below requires one.
     */
    class OnError(failure: Failure, params: InOutEventStateParams) : BaseErrorInOutEvent(failure, params)

    class OnApiError(failure: Failure, val subscription: InOutEventStateParams.Subscription) : BaseErrorInOutEvent(failure, subscription)

    class OnBeaconScanReceived(val subscription: InOutEventStateParams.Subscription) : InOutEvent(subscription)

    object OnErrorResolved : InOutEvent(InOutEventStateParams.Empty)

    object OnUnsubscribe : InOutEvent(InOutEventStateParams.Empty)
}
