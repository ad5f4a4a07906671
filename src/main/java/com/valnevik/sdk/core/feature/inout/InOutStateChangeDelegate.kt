/*
 * Turns each state emitted by the in/out state machine into actions on two session controllers,
 * one started from a location and one started from readings. startEventListening launches a
 * coroutine that collects the machine's state and hands each value to a matching handler. Some
 * handlers feed events back into the same machine, such as the precondition results. The active
 * controller is whichever one has a non-empty status observer, and setupNewSession makes a
 * controller active by assigning one. Nothing happens on state changes until startEventListening
 * has been called.
 */
package com.valnevik.sdk.core.feature.inout

import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger.Delegates
import com.valnevik.sdk.core.feature.PreconditionCheck
import com.valnevik.sdk.core.feature.PreconditionsChecker
import com.valnevik.sdk.core.feature.inout.state.InOutEvent
import com.valnevik.sdk.core.feature.inout.state.InOutEventStateParams
import com.valnevik.sdk.core.feature.inout.state.InOutState
import com.valnevik.sdk.core.feature.inout.state.InOutState.AcceptingRequests
import com.valnevik.sdk.core.feature.inout.state.InOutState.ApiError
import com.valnevik.sdk.core.feature.inout.state.InOutState.CheckPreconditions
import com.valnevik.sdk.core.feature.inout.state.InOutState.Error
import com.valnevik.sdk.core.feature.inout.state.InOutState.InUse
import com.valnevik.sdk.core.feature.inout.state.InOutState.NotInitialised
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager
import com.valnevik.sdk.core.feature.inout.state.StartSessionParams
import com.valnevik.sdk.core.usecase.StartSessionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ValnevikSession
import unnamed.ReadingsSessionController
import unnamed.LocationSessionController
import unnamed.EmptyStatusObserver
import unnamed.StatusType

internal class InOutStateChangeDelegate(
    private val inOutStateMachine: InOutStateMachineManager,
    private val sessionManager: LocationSessionController,
    private val sessionManagerByReading: ReadingsSessionController,
    private val preconditionsChecker: PreconditionsChecker,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Holds the collecting coroutine started by startEventListening; each call replaces the stored
     * reference.
     */
    private var eventListeningJob : Job? = null

    /**
     * The location controller is checked first, so it wins when both have observers. Null means
     * neither does, and every caller's ?. call then does nothing.
     */
    private fun activeSessionManager() : ValnevikSession? {
        return when {
            sessionManager.statusObserver != EmptyStatusObserver -> sessionManager
            sessionManagerByReading.statusObserver != EmptyStatusObserver -> sessionManagerByReading
            else -> null
        }
    }

    /**
     * Puts both controllers back to a clean state before a new request. The location controller is
     * stopped only when it has a session, but the readings controller is stopped unconditionally;
     * both are then reset.
     */
    internal fun handleAcceptingRequests() {
        if(sessionManager.hasSession()) {
            sessionManager.stopScanning()
        }
        sessionManagerByReading.stopScanning()
        sessionManager.reset()
        sessionManagerByReading.reset()
    }

    /**
     * Tells the subscriber about the failure and ends the active session. It then looks up the
     * active controller again and restarts its scan, but only when no scan job is running.
     */
    internal fun handleApiError(currentState: InOutState.ApiError) {
        currentState.subscription.observer.onError(currentState.failure)
        activeSessionManager()?.endSession()
        activeSessionManager()?.let { session ->
            Delegates.d("Now in ::ensureBeaconScanActive")
            // Restart scanning only when no scan is running and the session is still in use
            if (session.scanJob?.isActive != true) {
                // This reads the state machine held by the session itself, not this delegate's
                // inOutStateMachine.
                val sessionState = session.inOutStateMachine.currentState
                if (sessionState is InUse || sessionState is ApiError) {
                    session.startScanning()
                }
            }
        }
    }

    /**
     * The checks do not change state directly; success sends OnPreconditionsMet and failure sends
     * OnPreconditionsMissing to the machine, which then emits the next state.
     */
    internal fun handleCheckPreconditions(subscription: InOutEventStateParams.Subscription) {
        preconditionsChecker.runPreconditionChecks(
            PreconditionCheck.Params.SessionConfig(subscription.sessionConfig),
            onPreconditionsMet = { inOutStateMachine.transition(InOutEvent.OnPreconditionsMet(subscription)) },
            onPreconditionsFailure = { failure -> preconditionFailed(subscription, failure) }
        )
    }

    /**
     * Only Subscription params carry an observer, so any other params get a log line instead of a
     * callback. Either way the active controller is stopped and its session ended.
     */
    internal fun handleError(currentState: InOutState.Error) {
        if(currentState.params is InOutEventStateParams.Subscription) {
            (currentState.params).observer.onError(currentState.failure)
        } else {
            Delegates.d( "InOutFeature has not been initialised for failure: ${currentState.failure}")
        }
        activeSessionManager()?.stopScanning()
        activeSessionManager()?.endSession()
    }

    /**
     * An already active controller is told the session started and is reused; only when none is
     * active is a new session built.
     */
    internal fun handleInUse(subscription: InOutEventStateParams.Subscription) {
        activeSessionManager()?.let {
            it.onSessionStarted(subscription.startSessionParams)
        } ?: setupNewSession(subscription)
    }

    internal fun noOp(state: InOutState) {
        Delegates.d( "Received noOp InOutState: $state")
    }

    private fun preconditionFailed(
        inOutSubscription: InOutEventStateParams.Subscription,
        failure: Failure
    ) {
        inOutStateMachine.transition(InOutEvent.OnPreconditionsMissing(failure, inOutSubscription))
    }

    /**
     * Stops scanning on any controller that holds a session, then configures exactly one
     * controller according to the kind of startSessionParams.
     */
    private fun setupNewSession(subscription: InOutEventStateParams.Subscription) {
        Delegates.d( "All preconditions met")
        if (sessionManager.hasSession()) {
            Delegates.w("Stopping active session")
            sessionManager.stopScanning()
        }
        if (sessionManagerByReading.hasSession()) {
            Delegates.w("Stopping active session")
            sessionManagerByReading.stopScanning()
        }

        // A null or empty config becomes an empty map, so the lookups below never see null.
        val sessionConfig: Map<SessionConfigKey, String> =
            if (subscription.sessionConfig.isNullOrEmpty()) emptyMap()
            else subscription.sessionConfig
        if (subscription.startSessionParams is StartSessionParams.ForSessionManager) {
            Delegates.d("Starting new SessionManager session")
            sessionManager.sessionConfig = sessionConfig
            // The STATUS_TYPE value is matched to an enum name ignoring case, so "verified" gives
            // VERIFIED. A missing, empty or unmatched value also falls back to VERIFIED.
            sessionManager.sessionType =
                sessionConfig[SessionConfigKey.STATUS_TYPE]
                    .takeIf { it.isNullOrEmpty() == false }?.let { configValue ->
                        StatusType.values().firstOrNull { it.name.equals(configValue, true) }}
                    ?: StatusType.VERIFIED
            val location = subscription.startSessionParams.location
            // Assigning the observer makes this controller the one activeSessionManager returns.
            sessionManager.statusObserver = subscription.observer
            sessionManager.location = location
            Delegates.i("Starting session on server")
            // The server call uses the stored config, and its result goes to the controller's
            // onStartSessionResult.
            sessionManager.startSessionUseCase(
                StartSessionUseCase.Params(
                    location.latitude,
                    location.longitude,
                    sessionConfig = sessionManager.sessionConfig
                ),
                sessionManager::onStartSessionResult
            )
        } else {
            Delegates.d("Starting new SessionManagerByReading session")
            sessionManagerByReading.sessionConfig = sessionConfig
            sessionManagerByReading.sessionType =
                sessionConfig[SessionConfigKey.STATUS_TYPE]
                    .takeIf { it.isNullOrEmpty() == false }?.let { configValue ->
                        StatusType.values().firstOrNull { it.name.equals(configValue, true) }}
                    ?: StatusType.VERIFIED
            sessionManagerByReading.statusObserver = subscription.observer
            Delegates.i("Starting session")
            // The readings branch makes no start call here and begins scanning at once.
            sessionManagerByReading.startScanning()
        }
    }

    fun startEventListening() {
        // Every handler runs inside this collector on the given dispatcher, so a handler that
        // calls transition does so from within the collection.
        eventListeningJob = coroutineScope.launch(dispatcher) {
            inOutStateMachine.state.collect { state ->
                Delegates.d( "Received InOutState change -> $state")

                when (state) {
                    is InUse -> handleInUse(state.subscription)
                    // AcceptingRequests and NotInitialised are compared as single values, while
                    // the other states are matched by type to reach their data.
                    AcceptingRequests -> handleAcceptingRequests()
                    is CheckPreconditions -> handleCheckPreconditions(state.subscription)
                    is ApiError -> handleApiError(state)
                    is Error -> handleError(state)
                    NotInitialised -> noOp(state)
                }
            }
        }
    }
}
