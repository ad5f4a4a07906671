/*
 * Runs a PIN setup screen by exposing UI state and side-effect holders as StateFlows whose
 * callbacks point back into this view model. A 4-character PIN activates the PIN and enables quick
 * login. The screen then moves to biometrics setup if biometrics are available, or else to the
 * shared post-PIN navigation. Skipping also goes to biometrics when available, and otherwise shows
 * a dismiss prompt whose confirm button runs that same post-PIN navigation. Navigation requests
 * and dialogs are published by writing into state holders inside the current effects value.
 */
package gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ActivatePinUseCase
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.DefaultFactory
import unnamed.AvailabilityChecker
import unnamed.BiometricsSetupRoute
import unnamed.ContextAwareComponent
import unnamed.EnableQuickLoginUseCase
import unnamed.GetTrackersStatusUseCase
import unnamed.NavigationEvent
import unnamed.PinEnteredEvent
import unnamed.PinSetupRoute
import unnamed.PinSetupSideEffects
import unnamed.PinSetupUiState
import unnamed.QuickLoginPinSkipScreen
import unnamed.R
import unnamed.ResourceText2
import unnamed.TrackersNavigationRoute

class PinSetupViewModel(
    private val activatePinUseCase: ActivatePinUseCase,
    private val enableQuickLoginUseCase: EnableQuickLoginUseCase,
    private val deviceBiometricsEnrolledUseCase: AvailabilityChecker,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : ContextAwareComponent() {

    /**
     * The UI callbacks are method references, so screen events call straight into this view model.
     */
    private val mutableUiState: MutableStateFlow<PinSetupUiState> = MutableStateFlow(
        PinSetupUiState(
            onSkipClicked = ::onSkipClicked,
            onPinEntered = ::onPinEntered,
            shouldRequestFocus = mutableStateOf(false),
            onFocusRequestCompleted = ::onFocusRequestCompleted
        )
    )
    val uiState: StateFlow<PinSetupUiState> = mutableUiState.asStateFlow()

    /**
     * The back action shows the dismiss prompt instead of leaving the screen directly.
     */
    private val mutableEffects = MutableStateFlow(
        PinSetupSideEffects(
            onBack = ::showDismissQuickLoginPrompt
        )
    )
    val effects: StateFlow<PinSetupSideEffects> = mutableEffects.asStateFlow()

    init {
        // Focus is requested once on creation, and onFocusRequestCompleted sets the flag back to
        // false after the screen handles it.
        mutableUiState.value.shouldRequestFocus.value = true
    }

    /**
     * There are three outcomes. With a context, it goes back and delivers a result. Without one,
     * it goes to the lobby when trackers are enabled, or else to the trackers route with
     * PinSetupRoute as the pop-up target.
     */
    private fun navigateAfterPin() = if (hasContext()) {
        // Opened for a result: go back and deliver an empty result bundle
        context?.apply {
            sendEvent(
                NavigationEvent.NavigateBackWithResult(
                    key = requestKey,
                    result = bundleOf(),
                    id = popDestinationRes
                )
            )
        }
    } else {
        if (getTrackersStatusUseCase.isEnabled()) {
            sendEvent(
                NavigationEvent.NavigateToAction(direction = DefaultFactory.actionAppToLobby())
            )
        } else {
            // This writes to the same holder that sendEvent uses.
            mutableEffects.value.navigate.state.value = NavigationEvent.NavigateSafe(
                navigationState = TrackersNavigationRoute.withPopUpTo(PinSetupRoute::class)
            )
        }
    }

    private fun sendEvent(event: NavigationEvent) {
        // Each event replaces the previous one, so only the latest navigation request is held.
        mutableEffects.value.navigate.state.value = event
    }

    private fun onFocusRequestCompleted() {
        mutableUiState.value.shouldRequestFocus.value = false
    }

    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    fun onPinEntered(pin: String) {
        // Only a complete 4-digit PIN is accepted
        if (pin.length == 4) {
            launch {
                logEventUseCase.logCase(PinEnteredEvent())
            }
            // Activation and enabling run synchronously before the next screen is chosen, while
            // the analytics log runs in its own coroutine.
            activatePinUseCase.activate(pin = pin)
            enableQuickLoginUseCase.enable()
            // This is the same biometrics branch that the skip action uses.
            if (deviceBiometricsEnrolledUseCase.isAvailable()) {
                sendEvent(
                    NavigationEvent.NavigateSafe(
                        navigationState = BiometricsSetupRoute
                    )
                )
            } else {
                navigateAfterPin()
            }
        }
    }

    fun onContinue() {
        navigateAfterPin()
    }

    fun onSkipClicked() {
        logEventAnalytics(QuickLoginPinSkipScreen())
        if (deviceBiometricsEnrolledUseCase.isAvailable()) {
            sendEvent(
                NavigationEvent.NavigateSafe(
                    navigationState = BiometricsSetupRoute
                )
            )
        } else {
            // Without biometrics, skipping asks for confirmation, and confirming ends at the same
            // destination as entering a PIN.
            showDismissQuickLoginPrompt()
        }
    }

    fun showDismissQuickLoginPrompt() {
        mutableEffects.value.showAlertDialog.state.value = AlertDialogProperties(
            title = ResourceText2(R.string.dismiss_quick_login_title),
            description = ResourceText2(R.string.dismiss_quick_login_description),
            dismissButtonLabel = ResourceText2(R.string.dismiss_quick_login_dismiss_label),
            confirmButtonLabel = ResourceText2(R.string.dismiss_quick_login_confirm_label),
            onConfirmButtonClicked = { dismiss: () -> Unit ->
                onContinue()
                dismiss()
            }
        )
    }
}
