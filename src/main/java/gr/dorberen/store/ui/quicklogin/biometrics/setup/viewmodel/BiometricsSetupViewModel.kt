/*
 * Runs a setup screen where the user activates or skips a feature, then decides where to navigate.
 * Both click handlers are bound into the UI state when it is built. Every outcome is published by
 * writing into holders inside the current dialog-state value. Activating initializes the keystore
 * component and, when the availability check is false, also enables quick login. Skipping while
 * that check is false shows an alert instead of navigating.
 */
package gr.dorberen.store.ui.quicklogin.biometrics.setup.viewmodel

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ActivateBiometricsEvent
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BiometricsSetupSideEffects
import unnamed.BiometricsSetupUiState
import unnamed.ContextAwareComponent
import unnamed.DefaultFactory
import unnamed.EnableQuickLoginUseCase
import unnamed.GetTrackersStatusUseCase
import unnamed.KeystoreInitializer
import unnamed.NavigationEvent
import unnamed.R
import unnamed.RepositoryAvailabilityCheck
import unnamed.ResourceText
import unnamed.SkipBiometricsEvent
import unnamed.TrackersNavigationRoute

class BiometricsSetupViewModel(
    private val hasPinEnrolledUseCase: RepositoryAvailabilityCheck,
    private val enableQuickLoginUseCase: EnableQuickLoginUseCase,
    private val activateBiometricsUseCase: KeystoreInitializer,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : ContextAwareComponent() {

    /**
     * The handlers are passed as method references, so UI clicks call back into this instance.
     */
    private val _uiState = MutableStateFlow(
        BiometricsSetupUiState(
            onSkipClicked = ::onSkipClicked,
            onActivateClicked = ::onActivateClicked,
        )
    )
    val uiState = _uiState.asStateFlow()

    private val _dialogState = MutableStateFlow(
        BiometricsSetupSideEffects(
            onBack = ::showQuickLoginPrompt
        )
    )

    val dialogState: StateFlow<BiometricsSetupSideEffects> = _dialogState.asStateFlow()

    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    fun sendEvent(event: NavigationEvent) {
        // Only the navigate holder inside the current dialog state changes; the dialog-state flow
        // keeps the same object.
        _dialogState.value.navigate.state.value = event
    }

    fun onActivateClicked() {
        logEventAnalytics(ActivateBiometricsEvent())
        activateBiometricsUseCase.initialize()

        if (!hasPinEnrolledUseCase.isAvailable()) {
            enableQuickLoginUseCase.enable()
        }

        navigateAfterSetup()
    }

    fun continueAfterSetup() {
        navigateAfterSetup()
    }

    fun onSkipClicked() {
        logEventAnalytics(SkipBiometricsEvent())

        // The prompt takes the place of navigation here, and the user's choice in the alert
        // decides the next step.
        if (!hasPinEnrolledUseCase.isAvailable()) {
            showQuickLoginPrompt()
            return
        }

        navigateAfterSetup()
    }

    private fun navigateAfterSetup() {
        // With a context, the screen hands an empty result bundle back under the context's request
        // key and pops to its destination. The return skips the trackers branch, even when context
        // turns out to be null.
        if (hasContext()) {
            context?.let {
                sendEvent(
                    event = NavigationEvent.NavigateBackWithResult(
                        key = it.requestKey,
                        result = bundleOf(),
                        id = it.popDestinationRes,
                    )
                )
            }
            return
        }

        // Without a context, an enabled trackers status leads to the lobby action; otherwise
        // navigation goes to the trackers route.
        if (getTrackersStatusUseCase.isEnabled()) {
            sendEvent(NavigationEvent.NavigateToAction(DefaultFactory.actionAppToLobby()))
        } else {
            _dialogState.value.navigate.state.value =
                NavigationEvent.NavigateSafe(TrackersNavigationRoute)
        }
    }

    fun showQuickLoginPrompt() {
        _dialogState.value.showAlertDialog.state.value = AlertDialogProperties(
            title = ResourceText(R.string.quick_login_prompt_title),
            description = ResourceText(R.string.quick_login_prompt_message),
            confirmButtonLabel = ResourceText(R.string.quick_login_prompt_confirm),
            dismissButtonLabel = ResourceText(R.string.quick_login_prompt_dismiss),
            onDismissButtonClicked = {
                sendEvent(NavigationEvent.PopBackStack)
            },
            onConfirmButtonClicked = { dismiss ->
                continueAfterSetup()
                dismiss()
            },
        )
    }
}
