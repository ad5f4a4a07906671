package unnamed

import androidx.compose.runtime.MutableState

/** The registration step: mobile number and optional e-mail, each with its rule and setter. */
data class RegistrationUiState(
    val numberTextFieldValue: MutableState<String>,
    val numberValidation: (String) -> ValidationResult,
    val updateNumberTextFieldValue: (String) -> Unit,
    val emailTextFieldValue: MutableState<String>,
    val emailValidation: (String) -> ValidationResult,
    val updateEmailTextFieldValue: (String) -> Unit,
    val onNumberAndEmailTextFieldsStateChanged: (ValidationResult) -> Unit,
    val isButtonToCredentialsEnabled: MutableState<Boolean>,
    val onButtonToCredentialsClicked: () -> Unit,
    val onBackButtonClicked: () -> Unit,
)
