package gr.dorberen.store.ui.trackers

import unnamed.AdjustTrackersRoute
import unnamed.ChangePerformanceTrackersUseCase
import unnamed.ChangeTargetingTrackersUseCase
import unnamed.ChangeTrackersStatusUseCase
import unnamed.ContextAwareComponent
import unnamed.NavigationEvent
import unnamed.NavigationIds
import unnamed.NavigationState
import unnamed.StringResources
import unnamed.TrackersFragmentDirections
import unnamed.TrackersUiState
import unnamed.asReadOnly
import unnamed.createBundle
import unnamed.launchWithProgress
import unnamed.pairOf

class TrackersViewModel(
    private val changeTrackersStatusUseCase: ChangeTrackersStatusUseCase,
    private val changePerformanceTrackersUseCase: ChangePerformanceTrackersUseCase,
    private val changeTargetingTrackersUseCase: ChangeTargetingTrackersUseCase,
) : ContextAwareComponent() {

    private val mutableUiState = TrackersUiState(
        rejectTrackersClicked = this::onRejectTrackersClicked,
        acceptTrackersClicked = this::onAcceptTrackersClicked,
        manualAdjustTrackersClicked = this::onManualAdjustTrackersClicked,
    ).createStateFlow()
    val uiState = mutableUiState.asReadOnly()

    private val mutableNavigationEvents = NavigationState<NavigationEvent>().createStateFlow()
    val navigationEvents = mutableNavigationEvents.asReadOnly()

    private fun onAcceptTrackersClicked() {
        launchWithProgress {
            changeTrackersStatusUseCase.invoke(true)
            changePerformanceTrackersUseCase.invoke(true)
            changeTargetingTrackersUseCase.invoke(true)
            // Navigation is issued only after all three change calls have returned, so the next
            // screen never appears before the flags are written.
            navigateAfterTrackersChange()
        }
    }

    private fun onManualAdjustTrackersClicked() {
        // Opens manual adjustment without changing any tracker flag.
        mutableNavigationEvents.value.state.value = NavigationEvent.NavigateToRoute(AdjustTrackersRoute)
    }

    private fun onRejectTrackersClicked() {
        launchWithProgress {
            // Reject still sets the overall status to true, the same as accept. Only the
            // performance and targeting flags differ between the two paths.
            changeTrackersStatusUseCase.invoke(true)
            changePerformanceTrackersUseCase.invoke(false)
            changeTargetingTrackersUseCase.invoke(false)
            navigateAfterTrackersChange()
        }
    }

    private fun navigateAfterTrackersChange() {
        // With a context, the result screen opens with a request key and message text; without
        // one, navigation goes straight to the lobby.
        mutableNavigationEvents.value.state.value = if (hasContext) {
            NavigationEvent.NavigateToAction(
                NavigationIds.trackersResultDestination,
                createBundle(
                    pairOf("requestKey", "CHANGE_TRACKERS_PREFS_RESULT"),
                    pairOf("textRes", StringResources.changeTrackersResultText),
                ),
                null,
            )
        } else {
            NavigationEvent.NavigateToAction(TrackersFragmentDirections.actionAppToLobby())
        }
    }
}
