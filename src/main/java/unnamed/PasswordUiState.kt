package unnamed

import androidx.compose.runtime.MutableState

/** The password step: password and its confirmation, each with its rule and setter. */
data class PasswordUiState(
    val passwordTextFieldValue: MutableState<String>,
    val passwordValidation: (String) -> ValidationResult,
    val updatePasswordTextFieldValue: (String) -> Unit,
    val confirmPasswordTextFieldValue: MutableState<String>,
    val confirmPasswordValidation: (String) -> ValidationResult,
    val updateConfirmPasswordTextFieldValue: (String) -> Unit,
    val onPasswordValidated: (ValidationResult) -> Unit,
    val isButtonToCommunicationEnabled: MutableState<Boolean>,
    val onButtonToCommunicationClicked: () -> Unit,
    val onShowPasswordInstructionsClicked: () -> Unit,
    val onBackButtonClicked: () -> Unit,
)
