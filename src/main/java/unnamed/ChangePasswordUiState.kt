/*
 * Holds the state and callbacks for a change-password screen. Each of the three password fields
 * (old, new, confirmation) gets a Compose MutableState holding its text, a validator that maps
 * text to a TextFieldValidationState, and an update callback. A shared MutableState flag and event
 * lambdas complete the screen's contract.
 */
package unnamed

import androidx.compose.runtime.MutableState

/**
 * Writes to the MutableState fields are observed by Compose, so reading them inside a composable
 * recomposes it when they change.
 */
data class ChangePasswordUiState(
    val oldPasswordTextFieldValue: MutableState<String>,
    val oldPasswordValidation: (String) -> TextFieldValidationState,
    val updateOldPasswordTextFieldValue: (String) -> Unit,

    val newPasswordTextFieldValue: MutableState<String>,
    val newPasswordValidation: (String) -> TextFieldValidationState,
    val updateNewPasswordTextFieldValue: (String) -> Unit,

    val newPasswordConfirmTextFieldValue: MutableState<String>,
    val newPasswordConfirmValidation: (String) -> TextFieldValidationState,
    val updateNewPasswordConfirmTextFieldValue: (String) -> Unit,

    val onPasswordsTextFieldsStateChanged: (TextFieldValidationState) -> Unit,
    val isButtonToCommunicationEnabled: MutableState<Boolean>,

    val onDisplayedPasswordInstructions: () -> Unit,
    val onButtonToChangePasswordClicked: () -> Unit,
    val onBackButtonClicked: () -> Unit
)
