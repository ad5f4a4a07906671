/*
 * Keeps the current input mode in Compose state, so anything that reads inputMode recomposes when
 * setInputMode changes it.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class InputModeController(
    initialInputMode: InputMode,
    private val onRequestInputModeChange: (InputMode) -> Boolean
) : InputModeProvider {
    private val inputModeState = mutableStateOf(initialInputMode)

    override val inputMode: InputMode
        get() = inputModeState.value

    fun setInputMode(inputMode: InputMode) {
        inputModeState.value = inputMode
    }
}
