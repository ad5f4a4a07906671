/*
 * Flips the shared boolean state on each call, for use as an onClick.
 */
package unnamed

import androidx.compose.runtime.MutableState

class DrawInfoToggleAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
