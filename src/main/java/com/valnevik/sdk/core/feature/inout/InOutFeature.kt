/*
 * Manages a single status-observer subscription to the in/out state machine and defers it until
 * the SDK is ready. invoke turns Subscribe params into a Subscription built by
 * InOutEventStateParams.fromParams. subscribe sends OnSubscribe straight away when the in/out
 * machine accepts requests and the global state is usable. Otherwise enqueueJob starts a coroutine
 * that waits for global Ready and then for AcceptingRequests before sending it.
 * currentSubscription holds that waiting job, and subscribe, unsubscribe and
 * hasEnqueuedSubscription read it to reject duplicates or cancel the wait.
 */
package com.valnevik.sdk.core.feature.inout

import kotlinx.coroutines.Dispatchers
import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.safeLaunch
import com.valnevik.sdk.core.feature.Feature
import com.valnevik.sdk.core.feature.inout.state.InOutEvent
import com.valnevik.sdk.core.feature.inout.state.InOutEventStateParams
import com.valnevik.sdk.core.feature.inout.state.InOutState
import com.valnevik.sdk.core.feature.inout.state.InOutEventStateParams.Subscription
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager
import com.valnevik.sdk.core.state.GlobalState
import com.valnevik.sdk.core.state.GlobalStateManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlin.coroutines.CoroutineContext
import com.valnevik.sdk.core.data.network.LatLng

/**
 * In out feature that has an [InOutStateMachineManager] to manage the underlying [Subscription]
 */
internal class InOutFeature(
    inOutStateChangeDelegate: InOutStateChangeDelegate,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val globalStateMachine: GlobalStateManager,
    internal val inOutStateMachine: InOutStateMachineManager
) : Feature<Unit, InOutFeature.Params>(globalStateMachine), CoroutineScope {

    /**
     * The job of the pending enqueued subscribe, set only by enqueueJob; its completion handler
     * resets it to null only if it still holds that same job.
     */
    private var currentSubscription: Job? = null

    /**
     * With a SupervisorJob, a failed child coroutine does not cancel this scope or its other
     * children.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher

    /**
     * Event listening on the delegate starts as soon as the feature is constructed, before any
     * subscribe call.
     */
    init {
        inOutStateChangeDelegate.startEventListening()
    }

    override fun invoke(params: Params) {
        when (params) {
            is Params.Subscribe -> subscribe(
                InOutEventStateParams.fromParams(
                    params.observer,
                    params.location,
                    params.sessionConfig
                )
            )
            is Params.Unsubscribe -> unsubscribe()
        }
    }

    /**
     * Reports a pending error to the observer, then waits until the SDK becomes ready and
     * hands the subscription to the state machine.
     */
    private fun enqueueJob(
        subscription: Subscription
    ) {

        // The error is reported right away, yet the subscription is still enqueued below, so it is
        // delivered if the global state later reaches Ready.
        if (globalStateMachine.isInErrorState()) {
            subscription.observer.onError((globalStateMachine.currentState as GlobalState.Error).failure)
        }

        if (currentSubscription?.isActive == true) {
            Logger.w("subscription already active")
        } else {

            currentSubscription = safeLaunch(Dispatchers.Main) {
                // collect receives every later global state until cancel() below ends the
                // coroutine; states other than Ready are ignored.
                globalStateMachine.state.collect {
                    if (it == GlobalState.Ready) {
                        // The in/out machine hears of Ready through its own collector, which may not
                        // have run yet; handed over before that machine accepts requests, the
                        // subscription would be dropped, so it waits for it.
                        inOutStateMachine.state.first { inOutStateMachine.currentState == InOutState.AcceptingRequests }
                        inOutStateMachine.transition(InOutEvent.OnSubscribe(subscription))
                        // Cancelling its own job ends the collection after one hand-over, so a
                        // later Ready cannot subscribe the same observer twice.
                        cancel()
                    }
                }
            }.apply {
                invokeOnCompletion {
                    // The identity check keeps an older job's late completion from clearing a
                    // newer job stored in its place.
                    if (currentSubscription === this) {
                        currentSubscription = null
                    }
                }
            }
        }
    }

    @Synchronized
    private fun subscribe(subscription: Subscription) {
        Logger.i("Valnevik SDK - InOutFeature Subscribe")

        // An already delivered subscription is checked first, then a waiting one; in both cases
        // the new observer is dropped without any callback.
        if (inOutStateMachine.hasActiveSubscription()) {
            Logger.w("A callback is already subscribed to the service")
            return
        } else if (hasEnqueuedSubscription) {
            Logger.w("an existing subscription has already been enqueued")
            return
        } else {
            // Attempt to subscribe if the in/out machine accepts requests (it hears of Ready after
            // the global machine) and SDK is initialised
            if (inOutStateMachine.currentState == InOutState.AcceptingRequests && globalStateMachine.isUsable()) {
                inOutStateMachine.transition(InOutEvent.OnSubscribe(subscription))
            } else {
                // Enqueue subscribe if there is currently no other subscription enqueued
                enqueueJob(subscription)
            }
        }
    }


    @Synchronized
    private fun unsubscribe() {
        Logger.i("Valnevik SDK - InOutFeature Unsubscribe")

        when {
            // SDK usable or in error state
            globalStateMachine.isUsable() || globalStateMachine.isInErrorState() -> {
                // Cancelling the waiting job discards an enqueued observer that was never
                // delivered, before the machine is told to unsubscribe.
                currentSubscription?.cancel()
                inOutStateMachine.transition(InOutEvent.OnUnsubscribe)
            }
            else -> {
                // Before init, only the waiting job is cancelled and the in/out machine receives
                // no event.
                Logger.w("Cannot unsubscribe before init")
                currentSubscription?.cancel()
                return
            }
        }
    }

    /**
     * True only while an enqueued job is still waiting; false when none was started, or when it
     * finished or was cancelled.
     */
    val hasEnqueuedSubscription: Boolean
        get() {
            val subscription = currentSubscription
            return subscription is Job && subscription.isActive
        }

    sealed class Params {
        class Subscribe(
            val observer: StatusObserver,
            val location: LatLng?,
            val sessionConfig: Map<SessionConfigKey, String>?
        ) : InOutFeature.Params()

        object Unsubscribe : InOutFeature.Params()

        companion object {
            fun forSubscribe(
                observer: StatusObserver,
                location: LatLng?,
                sessionConfig: Map<SessionConfigKey, String>?
            ): Params = Subscribe(
                observer,
                location,
                sessionConfig
            )

            fun forUnsubscribe(): Params = Unsubscribe
        }
    }
}
