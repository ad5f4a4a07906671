/*
 * Drives a trackers consent screen whose UI state carries three click callbacks bound to this view
 * model's private handlers. Accepting or rejecting writes three tracker settings in order inside
 * launchWithProgress, then publishes one navigation event. Manual adjustment publishes a
 * navigation event without writing any setting. Navigation is signalled by assigning the inner
 * state of the single NavigationState held in navigationEvents, so the outer flow's value is never
 * replaced here.
 */
package gr.dorberen.store.ui.trackers

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AdjustTrackersRoute
import unnamed.ChangePerformanceTrackersUseCase
import unnamed.ChangeTargetingTrackersUseCase
import unnamed.ChangeTrackersStatusUseCase
import unnamed.ContextAwareComponent
import unnamed.NavigationEvent
import unnamed.NavigationState
import unnamed.TrackersFragmentDirections
import unnamed.R
import unnamed.TrackersUiState

class TrackersViewModel(
    private val changeTrackersStatusUseCase: ChangeTrackersStatusUseCase,
    private val changePerformanceTrackersUseCase: ChangePerformanceTrackersUseCase,
    private val changeTargetingTrackersUseCase: ChangeTargetingTrackersUseCase,
) : ContextAwareComponent() {

    /**
     * The callbacks are method references, so the initial state already points at the handlers
     * defined below.
     */
    private val mutableUiState = MutableStateFlow(TrackersUiState(
        rejectTrackersClicked = this::onRejectTrackersClicked,
        acceptTrackersClicked = this::onAcceptTrackersClicked,
        manualAdjustTrackersClicked = this::onManualAdjustTrackersClicked,
    ))
    val uiState = mutableUiState.asStateFlow()

    private val mutableNavigationEvents = MutableStateFlow(NavigationState<NavigationEvent>())
    val navigationEvents = mutableNavigationEvents.asStateFlow()

    private fun onAcceptTrackersClicked() {
        launchWithProgress {
            changeTrackersStatusUseCase.invoke(true)
            changePerformanceTrackersUseCase.invoke(true)
            changeTargetingTrackersUseCase.invoke(true)
            // Navigation is set only after all three settings calls in this block have returned.
            navigateAfterTrackersChange()
        }
    }

    private fun onManualAdjustTrackersClicked() {
        mutableNavigationEvents.value.state.value = NavigationEvent.NavigateSafe(AdjustTrackersRoute)
    }

    private fun onRejectTrackersClicked() {
        launchWithProgress {
            // Rejecting still passes true for the overall status; only performance and targeting
            // get false.
            changeTrackersStatusUseCase.invoke(true)
            changePerformanceTrackersUseCase.invoke(false)
            changeTargetingTrackersUseCase.invoke(false)
            navigateAfterTrackersChange()
        }
    }

    private fun navigateAfterTrackersChange() {
        // With a context, the result screen gets the request key and text resource in its bundle;
        // without one, the flow goes straight to the lobby action.
        mutableNavigationEvents.value.state.value = if (hasContext()) {
            NavigationEvent.NavigateToDestination(
                R.id.trackersResultDestination,
                bundleOf(
                    "requestKey" to "CHANGE_TRACKERS_PREFS_RESULT",
                    "textRes" to R.string.changeTrackersResultText,
                ),
                null,
            )
        } else {
            NavigationEvent.NavigateToAction(TrackersFragmentDirections.actionAppToLobby())
        }
    }
}
