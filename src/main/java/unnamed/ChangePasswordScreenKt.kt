/*
 * Renders a change-password screen from a single state object that supplies every displayed value
 * and every callback, so the composables keep no state of their own. The public entry reads the
 * current value from its provider and passes the plain state to a private content composable. That
 * composable builds a top bar with back navigation and a save action, then a column with the old,
 * new and confirm password inputs and a text button below them. The three input composables are
 * the same except for their label: each sets up a masked password field and sends validation
 * results to the shared status callback.
 */
package unnamed

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Reads the provider's current value once and passes the plain state down, so the content
 * composable and its children never touch the provider itself.
 */
@Composable
fun ChangePasswordScreen(uiState: ValueProvider2<ChangePasswordUiState>) {
    ChangePasswordScreenContent(
        uiState = uiState.value
    )
}

@Composable
private fun ChangePasswordScreenContent(
    uiState: ChangePasswordUiState,
    modifier: Modifier = Modifier
) {
    // The save action is enabled only while isButtonToCommunicationEnabled is true, and clicking
    // it calls onButtonToChangePasswordClicked. The back button calls onBackButtonClicked.
    topBarScaffold(
        title = stringResource(ResourceIds.changePasswordTitle),
        modifier = modifier,
        onBackButtonClick = uiState.onBackButtonClicked,
        navigationIconDrawable = R.drawable.back,
        actions = {
            OutlinedButton(
                text = stringResource(ResourceIds.saveButton),
                onClick = uiState.onButtonToChangePasswordClicked,
                modifier = it.align(Alignment.CenterHorizontally),
                isEnabled = uiState.isButtonToCommunicationEnabled,
                leadingIcon = painterResource(R.drawable.lock)
            )
        },
        content = { contentModifier ->
            Column(
                modifier = contentModifier,
                verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
                horizontalAlignment = Alignment.Start
            ) {
                // All three inputs pass the same onPasswordsTextFieldsStateChanged callback. Its
                // argument is a bare ValidationResult, so the state handler gets results from any
                // field without being told which field sent them.
                OldPasswordForm(
                    value = uiState.oldPasswordTextFieldValue,
                    onValueChange = uiState.updateOldPasswordTextFieldValue,
                    validator = uiState.oldPasswordValidation,
                    onStatusChange = uiState.onPasswordsTextFieldsStateChanged
                )

                // The new-password field has its own value, updater and validator, kept separate
                // from the confirm field below.
                NewPasswordForm(
                    value = uiState.newPasswordTextFieldValue,
                    onValueChange = uiState.updateNewPasswordTextFieldValue,
                    validator = uiState.newPasswordValidation,
                    onStatusChange = uiState.onPasswordsTextFieldsStateChanged
                )

                // The confirm field is checked by newPasswordConfirmValidation, a validator
                // separate from the one for the new password.
                NewPasswordConfirmForm(
                    value = uiState.newPasswordConfirmTextFieldValue,
                    onValueChange = uiState.updateNewPasswordConfirmTextFieldValue,
                    validator = uiState.newPasswordConfirmValidation,
                    onStatusChange = uiState.onPasswordsTextFieldsStateChanged
                )

                // Uses a fresh Modifier aligned to the column's start instead of contentModifier.
                // Clicking it calls onDisplayedPasswordInstructions.
                TextButton(
                    text = stringResource(ResourceIds.changePasswordButton)
                    , onClick = uiState.onDisplayedPasswordInstructions
                    , modifier = Modifier.align(Alignment.Start)
                , leadingIcon = painterResource(R.drawable.tick)
                , style = buttonStyles().textButton
                )
            }
        }
    )
}

/**
 * Confirm-password input. The password keyboard type and isPassword flag set it up for masked
 * entry.
 */
@Composable
private fun NewPasswordConfirmForm(
    value: ValueProvider2<String>,
    onValueChange: (String) -> Unit,
    validator: (String) -> ValidationResult,
    onStatusChange: (ValidationResult) -> Unit,
    modifier: Modifier = Modifier
) {
    // The value is passed on still wrapped in its provider, so FormInputLayout reads it itself.
    FormInputLayout(
        value = value,
        modifier = modifier,
        onValueChange = onValueChange,
        options = FormInputOptions(
            keyboardType = KeyboardType.Password,
            isPassword = true
        ),
        field = FormInputField(
            label = stringResource(ResourceIds.confirmNewPassword),
            validator = validator
            , statusFor = { _, focused, touched ->
                if (touched || focused) FieldStatus.Error else FieldStatus.Neutral }
            , onStatusChange = onStatusChange
        ),
        style = FormInputStyle.Default.current()
    )
}

/**
 * New-password input. It is set up like the confirm field and differs only in its label resource.
 */
@Composable
private fun NewPasswordForm(
    value: ValueProvider2<String>,
    onValueChange: (String) -> Unit,
    validator: (String) -> ValidationResult,
    onStatusChange: (ValidationResult) -> Unit,
    modifier: Modifier = Modifier
) {
    FormInputLayout(
        value = value,
        modifier = modifier,
        onValueChange = onValueChange,
        options = FormInputOptions(
            keyboardType = KeyboardType.Password,
            isPassword = true
        ),
        field = FormInputField(
            label = stringResource(ResourceIds.newPassword),
            validator = validator,
            statusFor = { _, focused, touched -> if (touched || focused) FieldStatus.Error else FieldStatus.Neutral },
            onStatusChange = onStatusChange
        ),
        style = FormInputStyle.Default.current()
    )
}

/**
 * Old-password input. It has the same configuration as the other two, labelled with the
 * oldPassword resource.
 */
@Composable
private fun OldPasswordForm(
    value: ValueProvider2<String>,
    onValueChange: (String) -> Unit,
    validator: (String) -> ValidationResult,
    onStatusChange: (ValidationResult) -> Unit,
    modifier: Modifier = Modifier
) {
    FormInputLayout(
        value = value,
        modifier = modifier,
        onValueChange = onValueChange,
        options = FormInputOptions(
            keyboardType = KeyboardType.Password,
            isPassword = true
        ),
        field = FormInputField(
            label = stringResource(ResourceIds.oldPassword),
            validator = validator,
            statusFor = { _, focused, touched -> if (touched || focused) FieldStatus.Error else FieldStatus.Neutral },
            onStatusChange = onStatusChange
        ),
        style = FormInputStyle.Default.current()
    )
}
