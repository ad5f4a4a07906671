package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * A button of the tipster onboarding's bottom bar, as its view model drives it: whether it can be
 * pressed, its label (a string resource) and its colour.
 */
data class ChangeNicknameButtonState(
    val enabled: MutableState<Boolean>,
    val label: MutableState<Int>,
    val color: MutableState<Color>,
)
