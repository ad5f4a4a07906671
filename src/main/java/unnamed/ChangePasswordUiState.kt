package unnamed

/**
 * Each password field pairs its current value with a validator and an updater. Overall field
 * validity is reported through onPasswordsTextFieldsStateChanged.
 */
data class ChangePasswordUiState(
    val oldPasswordTextFieldValue: c23<String>,
    val oldPasswordValidation: (String) -> TextFieldValidationState,
    val updateOldPasswordTextFieldValue: (String) -> Unit,

    val newPasswordTextFieldValue: c23<String>,
    val newPasswordValidation: (String) -> TextFieldValidationState,
    val updateNewPasswordTextFieldValue: (String) -> Unit,

    val newPasswordConfirmTextFieldValue: c23<String>,
    val newPasswordConfirmValidation: (String) -> TextFieldValidationState,
    val updateNewPasswordConfirmTextFieldValue: (String) -> Unit,

    val onPasswordsTextFieldsStateChanged: (TextFieldValidationState) -> Unit,
    val isButtonToCommunicationEnabled: c23<Boolean>,

    val onDisplayedPasswordInstructions: () -> Unit,
    val onButtonToChangePasswordClicked: () -> Unit,
    val onBackButtonClicked: () -> Unit
)
