/*
 * Holds the PIN setup callbacks plus a mutable focus-request flag that is shared with its screen.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class PinSetupUiState(
    val onSkipClicked: () -> Unit,
    val onPinEntered: (code: String) -> Unit,
    val shouldRequestFocus: MutableState<Boolean>,
    val onFocusRequestCompleted: () -> Unit,
)
