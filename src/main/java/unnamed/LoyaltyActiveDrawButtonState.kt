/*
 * Holds observable visible and enabled flags and a label for a button, and picks the button's
 * gradient background from the enabled flag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class LoyaltyActiveDrawButtonState(
    val visible: MutableState<Boolean> = mutableStateOf(false),
    val enabled: MutableState<Boolean> = mutableStateOf(false),
    val text: String = "",
) {
    fun buildBackground(): ThemeColor =
        if (enabled.value) {
            ThemeColor.gradient(
                colors = listOf(
                    UiColor(0xFFFFB300),
                    UiColor(0xFFFF6F00),
                )
            )
        } else {
            // Both stops of the disabled gradient are the same color, so it draws as a flat fill.
            ThemeColor.gradient(
                colors = listOf(
                    UiColor(0xFF9E9E9E),
                    UiColor(0xFF9E9E9E),
                )
            )
        }
}
