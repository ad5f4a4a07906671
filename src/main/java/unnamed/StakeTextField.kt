/*
 * Renders a stake input with the soft keyboard suppressed, tracking its own focus so that, while
 * focused, it can clear focus on request and report the selected bet model to the caller.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager

@Composable
fun StakeField(
    value: BetSlipConfig,
    onValueChanged: (BetSlipConfig) -> Unit,
    theme: OverAskTheme,
    hideKeyboard: Boolean,
    setSelectedBetModel: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    isError: Boolean = false,
    isDisabled: Boolean = false
) {
    var focused by remember { mutableStateOf(false) }

    // while the field is focused, drop the focus if asked to and report the selected bet model
    if (focused) {
        if (hideKeyboard) {
            LocalFocusManager.current.clearFocus(true)
        }
        // This runs during composition, so it is called again on every recomposition while the
        // field stays focused.
        setSelectedBetModel()
    }

    DisableSoftKeyboard {
        // Focus changes update the local flag first, then notify the caller, and the input's
        // second change argument is dropped; for example, hideKeyboard true with isDisabled false
        // still disables the input.
        StakeInputField(
            bet = value,
            onValueChange = { value, _ ->
                onValueChanged(value)
            },
            onFocusChanged = { focusState ->
                focused = focusState.a()
                onFocusChanged(focusState.a())
            },
            theme = theme,
            isEnabled = !hideKeyboard && !isDisabled,
            isError = isError
        )
    }
}
