/*
 * Holds the trackers-preference screen's state and turns user actions into tracker settings and
 * navigation. The UI state carries references to this class's private handlers, so the screen
 * calls back into it. Each switch lives in a nested state flow that the handlers overwrite in
 * place. On init both switches are seeded from the stored availability. The save and accept
 * handlers write the settings through the use cases, in order, and then emit a navigation event on
 * the separate side-effect flow.
 */
package gr.dorberen.store.ui.trackers.adjust

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AdjustTrackersSideEffects
import unnamed.AdjustTrackersUiState
import unnamed.ChangePerformanceTrackersUseCase
import unnamed.ChangeTargetingTrackersUseCase
import unnamed.ChangeTrackersStatusUseCase
import unnamed.ContextAwareComponent
import unnamed.GetPerformanceTrackersStatusUseCase
import unnamed.NavigationEvent
import unnamed.RepositoryChecker
import unnamed.R
import unnamed.SwitchState
import unnamed.TrackersFragmentDirections

/**
 * ViewModel screen responsible for setting user's preference on trackers.
 * */
class AdjustTrackersViewModel(
    private val changeTrackersStatusUseCase: ChangeTrackersStatusUseCase,
    private val getPerformanceTrackersStatusUseCase: GetPerformanceTrackersStatusUseCase,
    private val changePerformanceTrackersUseCase: ChangePerformanceTrackersUseCase,
    private val getTargetingTrackersStatusUseCase: RepositoryChecker,
    private val changeTargetingTrackersUseCase: ChangeTargetingTrackersUseCase,
) : ContextAwareComponent() {
    /**
     * The handler references are bound once here, and the switch flows inside this object are
     * later mutated directly rather than replacing the whole UI state.
     */
    private val mutableUiState = MutableStateFlow(
        AdjustTrackersUiState(
            onMandatoryTrackersChanged = ::onMandatoryTrackersChanged,
            onPerformanceTrackersChanged = ::onPerformanceTrackersChanged,
            onTargetingTrackersChanged = ::onTargetingTrackersChanged,
            onInfoClicked = ::onInfoClicked,
            onSaveSelectionsClicked = ::onSaveSelectionsClicked,
            onAcceptTrackersClicked = ::onAcceptTrackersClicked,
            onBackClicked = ::onBackClicked
        )
    )

    val uiState: StateFlow<AdjustTrackersUiState> = mutableUiState.asStateFlow()

    /**
     * Dialog and navigation events travel on this flow apart from the UI state, so the screen can
     * observe them on their own.
     */
    private val mutableDialogState = MutableStateFlow(AdjustTrackersSideEffects())
    val dialogState: StateFlow<AdjustTrackersSideEffects> = mutableDialogState.asStateFlow()

    /**
     * Reads both stored statuses synchronously, so the switches open showing the saved preferences
     * before any user input.
     */
    init {
        val performanceTrackersEnabled = getPerformanceTrackersStatusUseCase.isAvailable()
        val targetingTrackersEnabled = getTargetingTrackersStatusUseCase.isAvailable()
        mutableUiState.value.performanceTrackersState.value =
            SwitchState(true, performanceTrackersEnabled)
        mutableUiState.value.targetingTrackersState.value =
            SwitchState(true, targetingTrackersEnabled)
    }

    /**
     * The mandatory toggle is ignored, so no switch state changes for it.
     */
    private fun onMandatoryTrackersChanged(selected: Boolean) = Unit

    private fun onTargetingTrackersChanged(selected: Boolean) {
        mutableUiState.value.targetingTrackersState.value = SwitchState(true, selected)
    }

    private fun onPerformanceTrackersChanged(selected: Boolean) {
        mutableUiState.value.performanceTrackersState.value = SwitchState(true, selected)
    }

    /**
     * Every flag is written true, and navigation only follows once all three calls have returned
     * inside the launched coroutine.
     */
    private fun onAcceptTrackersClicked() {
        launch {
            changeTrackersStatusUseCase(true)
            changePerformanceTrackersUseCase(true)
            changeTargetingTrackersUseCase(true)
            navigateBack()
        }
    }

    private fun onSaveSelectionsClicked() {
        launch {
            // The switch values are read when the coroutine runs, so a toggle made before that
            // point is included; for example, performance off and targeting on are saved as false
            // and true.
            val performanceSelected =
                mutableUiState.value.performanceTrackersState.value.isChecked
            val targetingSelected =
                mutableUiState.value.targetingTrackersState.value.isChecked
            // The general status is set true no matter which switches were chosen.
            changeTrackersStatusUseCase(true)
            changePerformanceTrackersUseCase(performanceSelected)
            changeTargetingTrackersUseCase(targetingSelected)
            navigateBack()
        }
    }

    private fun onInfoClicked() {
        mutableDialogState.value.showTrackersDialog.state.value = Unit
    }

    private fun onBackClicked() {
        val direction = mutableDialogState.value.navigate.state
        // With context, the screen navigates up; otherwise it pops the back stack.
        when (hasContext()) {
            true -> direction.value = NavigationEvent.NavigateUp
            else -> direction.value = NavigationEvent.PopBackStack
        }
    }

    private fun navigateBack() {
        val direction = mutableDialogState.value.navigate.state

        // With context, navigation goes to the result destination with a request key and a text
        // resource; without it, the lobby action is used.
        when (hasContext()) {
            true -> direction.value = NavigationEvent.NavigateToDestination(
                R.id.trackersResultDestination,
                bundleOf(
                    "requestKey" to "CHANGE_TRACKERS_PREFS_RESULT",
                    "textRes" to R.string.changeTrackersResultText
                ),
                null
            )

            false -> direction.value = NavigationEvent.NavigateToAction(TrackersFragmentDirections.actionAppToLobby())
        }
    }
}
