/*
 * Runs authentication and moves the global state machine to initialised on success or to error on
 * failure. When the machine is already in error, or after a failure, a coroutine on the given
 * scope watches the state flow and reruns the whole invocation once the state becomes
 * Initialising.
 */
package com.valnevik.sdk.core.feature.auth

import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.core.feature.Feature
import com.valnevik.sdk.core.state.GlobalEvent
import com.valnevik.sdk.core.state.GlobalState
import com.valnevik.sdk.core.state.GlobalStateManager
import com.valnevik.sdk.core.usecase.AppAuthenticationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class AuthFeature(private val authenticationUseCase: AppAuthenticationUseCase,
                           private val stateMachine: GlobalStateManager,
                           private val coroutineScope: CoroutineScope) : Feature<Unit, Unit>(stateMachine) {

    operator override fun invoke(params: Unit) {
        // Authentication is skipped while in error; the retry is left to the state watcher.
        if (stateMachine.isInErrorState()) {
            Logger.d("Valnevik SDK is in Error State - waiting to transition to the initialising state")
            waitUntilGlobalErrorIsResolved()
            return
        }
        authenticationUseCase(UseCase.None()) { it.fold(::handleFailure, { initialised() }) }
    }

    private fun handleFailure(failure: Failure) {
        Logger.e("Valnevik SDK failure $failure")
        stateMachine.transitionToError(failure)
        // After the failure is recorded, watching starts so that a later return to Initialising
        // retries authentication.
        waitUntilGlobalErrorIsResolved()
    }

    private fun initialised() {
        Logger.i("Valnevik SDK init successfully")
        stateMachine.transition(GlobalEvent.OnInitialised)
    }

    private fun waitUntilGlobalErrorIsResolved() {
        // Subscribe to state machine as suspending
        coroutineScope.launch {
            stateMachine.state.collect { state ->
                if (state == GlobalState.Initialising) {
                    invoke(Unit)
                    // Cancelling the launched coroutine ends the collection, so each watcher
                    // triggers at most one retry.
                    this.cancel()
                }
            }
        }
    }
}
