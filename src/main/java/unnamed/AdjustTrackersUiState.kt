/*
 * Holds the tracker-consent screen's three switch states as observable Compose state, plus the
 * callbacks the screen calls. The mandatory switch starts checked and disabled, so it shows as on
 * and cannot be toggled. The performance and targeting switches start from SwitchState's defaults.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class AdjustTrackersUiState(
    val mandatoryTrackersState: MutableState<SwitchState> = mutableStateOf(
        SwitchState(
        isEnabled = false, isChecked = true
    )
    ),
    val performanceTrackersState: MutableState<SwitchState> = mutableStateOf(
        SwitchState()
    ),
    val targetingTrackersState: MutableState<SwitchState> = mutableStateOf(
        SwitchState()
    ),
    val onMandatoryTrackersChanged: (Boolean) -> Unit,
    val onPerformanceTrackersChanged: (Boolean) -> Unit,
    val onTargetingTrackersChanged: (Boolean) -> Unit,
    val onInfoClicked: () -> Unit,
    val onSaveSelectionsClicked: () -> Unit,
    val onAcceptTrackersClicked: () -> Unit,
    val onBackClicked: () -> Unit
)
