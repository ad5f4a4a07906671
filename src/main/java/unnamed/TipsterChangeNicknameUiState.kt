/*
 * Holds the nickname-change screen's state as Compose state holders, so that writing a field's
 * value recomposes its readers without copying the data class. navigateBack stays null until a
 * value is set.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

data class TipsterChangeNicknameUiState(
    val nickname: MutableState<String> = mutableStateOf(""),
    val nicknameAlreadyExists: MutableState<Boolean> = mutableStateOf(false),
    val nicknameError: MutableState<Boolean> = mutableStateOf(false),
    val changeNicknameButton: ChangeNicknameButtonState = ChangeNicknameButtonState(
        enabled = mutableStateOf(true),
        label = mutableIntStateOf(R.string.changeNicknameButtonMessage),
        color = mutableStateOf(ColorPalette.active())
    ),
    val navigateBack: MutableState<Unit?> = mutableStateOf(null)
)
