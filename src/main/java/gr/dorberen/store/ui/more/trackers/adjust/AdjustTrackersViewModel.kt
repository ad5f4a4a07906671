/*
 * Backs the tracker-consent screen by reading the stored performance and targeting statuses into
 * two toggle states and writing consent back through the change use cases. The user can either
 * accept all trackers or save the current selections. One-shot events carry dismissal, navigation,
 * a message resource and a result triple to the observing view. Toggle state lives here between
 * loading and saving, so loadTrackersStatus or the setters should run before
 * onSaveSelectionsClicked. Both save paths end in emitResult, which either navigates onward or
 * returns a result.
 */
package gr.dorberen.store.ui.more.trackers.adjust

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import kotlinx.coroutines.delay

import unnamed.AdjustTrackersDirections
import unnamed.BaseViewModel
import unnamed.ChangePerformanceTrackersUseCase
import unnamed.ChangeTargetingTrackersUseCase
import unnamed.ChangeTrackersStatusUseCase
import unnamed.GetPerformanceTrackersStatusUseCase
import unnamed.GetTargetingTrackersStatusUseCase
import unnamed.R
import unnamed.ResourceIds
import unnamed.SingleLiveEvent
import unnamed.ToggleState

class AdjustTrackersViewModel(
    private val changeTrackersStatusUseCase: ChangeTrackersStatusUseCase,
    private val getPerformanceTrackersStatusUseCase: GetPerformanceTrackersStatusUseCase,
    private val changePerformanceTrackersUseCase: ChangePerformanceTrackersUseCase,
    private val getTargetingTrackersStatusUseCase: GetTargetingTrackersStatusUseCase,
    private val changeTargetingTrackersUseCase: ChangeTargetingTrackersUseCase,
) : BaseViewModel() {

    private val _dismissEvent = SingleLiveEvent<Unit>()
    val dismissEvent: LiveData<Unit> = _dismissEvent

    private val _navigationEvent = SingleLiveEvent<NavDirections>()
    val navigationEvent: LiveData<NavDirections> = _navigationEvent

    private val _message = SingleLiveEvent<Int>()
    val message: LiveData<Int> = _message

    /**
     * The triple holds a destination id, an arguments bundle and optional nav options; emitResult
     * always leaves the options null.
     */
    private val _resultEvent = SingleLiveEvent<Triple<Int, Bundle, NavOptions?>>()
    val resultEvent: LiveData<Triple<Int, Bundle, NavOptions?>> = _resultEvent

    /**
     * Starts enabled, unlike the two category states, which have no value until loadTrackersStatus
     * or a setter runs.
     */
    private val _acceptState = MutableLiveData(ToggleState(isEnabled = true))
    val acceptState: LiveData<ToggleState> = _acceptState

    private val _performanceState = MutableLiveData<ToggleState>()
    val performanceState: LiveData<ToggleState> = _performanceState

    private val _targetingState = MutableLiveData<ToggleState>()
    val targetingState: LiveData<ToggleState> = _targetingState

    /**
     * The flag picks either the next-screen destination or a result bundle carrying the request
     * key and text resource, with the nav options left null.
     */
    private fun emitResult(withNavigationAction: Boolean) {
        if (withNavigationAction) {
            _navigationEvent.setValue(AdjustTrackersDirections.toNextScreen())
        } else {
            _resultEvent.setValue(
                Triple(
                    ResourceIds.trackersResultAction,
                    bundleOf(
                        "requestKey" to "CHANGE_TRACKERS_PREFS_RESULT",
                        "textRes" to R.string.trackersResultText,
                    ),
                    null,
                ),
            )
        }
    }

    fun loadTrackersStatus() {
        val isPerformance = getPerformanceTrackersStatusUseCase()
        val isTargeting = getTargetingTrackersStatusUseCase()

        // The stored status goes into isEnabled, not isChecked, and onSaveSelectionsClicked reads
        // isEnabled back.
        _performanceState.o(ToggleState(isChecked = true, isEnabled = isPerformance))
        _targetingState.o(ToggleState(isChecked = true, isEnabled = isTargeting))
    }

    fun onAcceptTrackersClicked(withNavigationAction: Boolean) {
        execute {
            // Accepting turns on the overall status and both categories, whatever the toggles
            // currently show.
            changeTrackersStatusUseCase(true)
            changePerformanceTrackersUseCase(true)
            changeTargetingTrackersUseCase(true)
            
            emitResult(withNavigationAction)
        }
    }

    fun onDismissDialogClicked() {
        launch {
            // The dismiss event is emitted only after a 300 ms pause, not at click time.
            delay(300)
            _dismissEvent.setValue(Unit)
        }
    }

    fun showMessage() {
        _message.setValue(ResourceIds.trackersMessage)
    }

    fun onPerformanceChecked(isEnabled: Boolean) {
        // No-op.
    }

    fun setPerformanceEnabled(isEnabled: Boolean) {
         _performanceState.o(ToggleState(true, isEnabled))
    }
    
    fun setTargetingEnabled(isEnabled: Boolean) {
         _targetingState.o(ToggleState(true, isEnabled))
    }

    fun onSaveSelectionsClicked(withNavigationAction: Boolean) {
        execute {
             // A state that was never set counts as false, so saving before loading stores both
             // categories as off. For example, performance enabled and targeting unset saves true
             // and false.
             val p = _performanceState.value?.isEnabled ?: false
             val t = _targetingState.value?.isEnabled ?: false
             
             // The overall status is set to true on this path too; only the per-category flags
             // come from the toggles.
             changeTrackersStatusUseCase(true)
             changePerformanceTrackersUseCase(p)
             changeTargetingTrackersUseCase(t)
             emitResult(withNavigationAction)
        }
    }
}
