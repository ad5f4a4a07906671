/*
 * Groups the PIN screen's Compose state holders (attempts label, error flag, focus request) with
 * the callbacks the screen invokes.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class QuickLoginPinUiState(
    val onForgetPinClicked: () -> Unit,
    val remainingAttempts: MutableState<LabelResolver?>,
    val onPinEntered: (String) -> Unit,
    val pinIncorrect: MutableState<Boolean>,
    val onPinErrorConsumed: () -> Unit,
    val pinInputShouldRequestFocus: MutableState<Boolean>,
    val onFocusRequestCompleted: () -> Unit
)
