/*
 * Callbacks for skipping and entering a PIN, with an observable focus request flag.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class ChangePinState(
    val onSkipClicked: () -> Unit,
    val onPinEntered: (String) -> Unit,
    val isFocusRequested: MutableState<Boolean>,
    val onFocusRequestCompleted: () -> Unit,
)
