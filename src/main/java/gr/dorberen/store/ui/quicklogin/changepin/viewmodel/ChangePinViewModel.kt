/*
 * Drives a PIN-change screen whose state hands the UI callbacks bound to this view model's
 * methods, plus a focus flag that is raised at construction and cleared once the UI reports the
 * focus request done. A four-character PIN is passed to the activation use case, and both that
 * path and skipping end by writing NavigateUp into the navigation holder.
 */
package gr.dorberen.store.ui.quicklogin.changepin.viewmodel

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ActivatePinUseCase
import unnamed.BaseViewModel
import unnamed.ChangePinState
import unnamed.NavigationEvent
import unnamed.NavigationState

internal class ChangePinViewModel(
    private val activatePinUseCase: ActivatePinUseCase,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(value = ChangePinState(
        onSkipClicked = ::onSkipClicked,
        onPinEntered = ::onPinEntered,
        isFocusRequested = mutableStateOf(value = false),
        onFocusRequestCompleted = ::onFocusRequestCompleted,
    ))
    val state = mutableState.asStateFlow()

    /**
     * The flow always keeps the same NavigationState; events are written into its inner state, so
     * observers must watch that inner value rather than expect new emissions from this flow.
     */
    private val mutableEvents = MutableStateFlow(value = NavigationState<NavigationEvent>())
    val events = mutableEvents.asStateFlow()

    /**
     * Runs after the property initializers, so the state exists, and the screen asks for focus as
     * soon as it is shown.
     */
    init { mutableState.value.isFocusRequested.value = true }

    /**
     * The UI calls this after acting on the request, so the flag does not trigger focus again.
     */
    fun onFocusRequestCompleted() { mutableState.value.isFocusRequested.value = false }

    fun onPinEntered(pin: String) {
        // Only a complete 4-digit PIN is activated
        if (pin.length == 4) {
            // A five-character input such as "12345" never reaches this call and leaves the screen
            // open.
            activatePinUseCase.activate(pin)
            // Activation and skip both end with the same back navigation: up out of the
            // pre-lobby, whose start this screen is.
            mutableEvents.value.state.value = NavigationEvent.NavigateUp
        }
    }

    fun onSkipClicked() { mutableEvents.value.state.value = NavigationEvent.NavigateUp }

}
