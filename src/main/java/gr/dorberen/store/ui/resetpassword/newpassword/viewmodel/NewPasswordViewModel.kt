/*
 * Backs the screen for choosing and confirming a new password for a number that arrives in the
 * navigation arguments. The UI state holds both text fields and callbacks that point back into
 * this view model. Edits change the field values in place. Validation runs through
 * ValidationRules, and the number from the arguments is used when the password is checked.
 * setFormValid rechecks both fields to enable the continue button. On continue, both fields are
 * validated again, and only then does the view model navigate to the OTP step, carrying the
 * password inside OtpType.ResetPassword. Navigation and the info dialog are requested by writing
 * into the side-effects holder.
 */
package gr.dorberen.store.ui.resetpassword.newpassword.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.InfoDialogProperties
import unnamed.NavigationEvent
import unnamed.NavigationRoute2
import unnamed.NewPasswordRoute
import unnamed.NewPasswordSideEffects
import unnamed.NavigationRouteFactory
import unnamed.OtpNavigationRoute
import unnamed.PasswordUiState
import unnamed.R
import unnamed.ValidationResult
import unnamed.ValidationRules

class NewPasswordViewModel(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Because this is lazy, the route arguments are decoded on first use, which is the first
     * password check or the continue click, not at construction.
     */
    private val args by lazy { savedStateHandle.toRoute<NewPasswordRoute>() }

    private val _uiState = MutableStateFlow(
        PasswordUiState(
            passwordTextFieldValue = mutableStateOf(""),
            passwordValidation = ::passwordValidation,
            updatePasswordTextFieldValue = ::updatePasswordTextFieldValue,
            confirmPasswordTextFieldValue = mutableStateOf(""),
            confirmPasswordValidation = ::confirmPasswordValidation,
            updateConfirmPasswordTextFieldValue = ::updateConfirmPasswordTextFieldValue,
            onPasswordValidated = { setFormValid(ValidationResult.isValid(it)) },
            isButtonToCommunicationEnabled = mutableStateOf(false),
            onButtonToCommunicationClicked = ::continueToCredentials,
            onShowPasswordInstructionsClicked = ::showPasswordInstructions,
            onBackButtonClicked = ::navigateBack
        )
    )
    val uiState = _uiState.asStateFlow()

    private val _events = MutableStateFlow(NewPasswordSideEffects())
    val events = _events.asStateFlow()

    private fun passwordValidation(value: String): ValidationResult {
        return ValidationRules.password(value, args.validMsisdn)
    }

    private fun confirmPasswordValidation(value: String): ValidationResult {
        // The result depends on the password text at call time, so an unchanged confirm value can
        // become invalid once the password field is edited.
        return ValidationRules.confirmPassword(value, _uiState.value.passwordTextFieldValue.value)
    }

    private fun continueToCredentials() {
        val password = _uiState.value.passwordTextFieldValue.value
        val confirm = _uiState.value.confirmPasswordTextFieldValue.value
        // Both fields are checked again here, whatever the button state, so navigation happens
        // only if both still pass when the button is clicked.
        if (ValidationResult.isValid(passwordValidation(password)) &&
            ValidationResult.isValid(confirmPasswordValidation(confirm))
        ) {
            // The route is wrapped by the factory together with the OtpNavigationRoute class
            // token, and it carries the number and the chosen password to the OTP step.
            navigateTo(
                NavigationRouteFactory.create(
                    OtpNavigationRoute(
                        msisdn = args.validMsisdn,
                        otpType = OtpType.ResetPassword(password)
                    ),
                    OtpNavigationRoute::class
                )
            )
        }
    }

    private fun showPasswordInstructions() {
        // The dialog is requested by storing its title and message resources in the side-effects
        // holder.
        _events.value.showInfoDialog.state.value =
            InfoDialogProperties(
                title = R.string.passwordInfoTitle,
                description = R.string.passwordInfoMessage
            )
    }


    private fun navigateBack() {
        _events.value.navigate.state.value = NavigationEvent.PopBackStack
    }

    private fun navigateTo(route: NavigationRoute2) {
        _events.value.navigate.state.value = NavigationEvent.NavigateSafe(route)
    }

    private fun updateConfirmPasswordTextFieldValue(value: String) {
        _uiState.value.confirmPasswordTextFieldValue.value = value
    }

    private fun updatePasswordTextFieldValue(value: String) {
        _uiState.value.passwordTextFieldValue.value = value
    }

    // The form is valid only when the current field and both password fields pass validation
    private fun setFormValid(isCurrentFieldValid: Boolean) {
        // Example: the user types a valid password, then a matching confirm, then changes the
        // password. The confirm field's own callback may report valid, but
        // confirmPasswordValidation now compares it with the new password and fails. fieldsValid
        // is then false and the button stays disabled.
        val password = _uiState.value.passwordTextFieldValue.value
        val confirm = _uiState.value.confirmPasswordTextFieldValue.value
        val fieldsValid = ValidationResult.isValid(passwordValidation(password)) &&
            ValidationResult.isValid(confirmPasswordValidation(confirm))
        _uiState.value.isButtonToCommunicationEnabled.value =
            isCurrentFieldValid && fieldsValid
    }
}
