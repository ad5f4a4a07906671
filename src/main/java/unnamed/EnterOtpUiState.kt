/*
 * Holds an OTP entry screen's state: Compose-observable values the screen reads and writes, paired
 * with the handlers it calls on user actions.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Every MutableState has a default (empty text, resend text shown, Next disabled), so callers only
 * have to pass subtitleTextRes and the six callbacks.
 */
data class EnterOtpUiState(
    val updateDescriptionText: MutableState<String> = mutableStateOf(""),
    val subtitleTextRes: MutableState<Int>,
    val resendTimeText: MutableState<String> = mutableStateOf(""),
    val showResendTimeText: MutableState<Boolean> = mutableStateOf(true),
    val onCloseClicked: () -> Unit,
    val onTryAgainClicked: () -> Unit,
    val otpTextFieldValue: MutableState<String> = mutableStateOf(""),
    val onOtpTextFieldValueChanged: (String) -> Unit,
    val otpValidation: (String) -> ValidationResult,
    val onOtpTextFieldsStateChanged: (ValidationResult) -> Unit,
    val isNextButtonEnabled: MutableState<Boolean> = mutableStateOf(false),
    val onNextClicked: () -> Unit,
)
