package gr.dorberen.store.ui.resetpassword.newpassword.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.FormValidators
import unnamed.InfoDialogState
import unnamed.NavigationEvent
import unnamed.NavigationRoute2
import unnamed.NewPasswordRoute
import unnamed.NewPasswordSideEffects
import unnamed.NewPasswordUiState
import unnamed.OtpNavigationRoute
import unnamed.OtpScreen
import unnamed.ResourceIds
import unnamed.ValidationResult
import unnamed.createNavigationRoute

class NewPasswordViewModel(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Decoded from the navigation route; phoneNumber is the number passed from the mobile number
     * step.
     */
    private val args = savedStateHandle.toRoute<NewPasswordRoute>()

    private val _uiState = MutableStateFlow(
        NewPasswordUiState(
            password = mutableStateOf(""),
            validatePassword = ::passwordValidation,
            updatePassword = ::updatePasswordTextFieldValue,
            confirmPassword = mutableStateOf(""),
            validateConfirmPassword = ::confirmPasswordValidation,
            updateConfirmPassword = ::updateConfirmPasswordTextFieldValue,
            setPasswordValidity = { setFormValid(ValidationResult.isValid(it)) },
            formValid = mutableStateOf(false),
            onSubmit = ::continueToCredentials,
            onInfoClick = ::showPasswordInstructions,
            onBack = ::navigateBack
        )
    )
    val uiState = _uiState.asStateFlow()

    private val _events = MutableStateFlow(NewPasswordSideEffects())
    val events = _events.asStateFlow()

    private fun passwordValidation(value: String): ValidationResult {
        // The password rules also take the phone number from the route into account.
        return FormValidators.password(value, args.validMsisdn)
    }

    private fun confirmPasswordValidation(value: String): ValidationResult {
        // Compared with the password as it is now, so editing the password can invalidate a
        // confirmation that matched before.
        return FormValidators.confirmPassword(value, _uiState.value.password.value)
    }

    private fun continueToCredentials() {
        val password = _uiState.value.password.value
        val confirm = _uiState.value.confirmPassword.value
        // Both fields are checked again on submit, independently of formValid; if either fails,
        // nothing happens.
        if (ValidationResult.isValid(passwordValidation(password)) &&
            ValidationResult.isValid(confirmPasswordValidation(confirm))
        ) {
            navigateTo(
                createNavigationRoute(
                    OtpNavigationRoute(
                        phoneNumber = args.validMsisdn,
                        otpType = OtpType.ResetPasswordOtp(password)
                    ),
                    OtpScreen::class
                )
            )
        }
    }

    private fun showPasswordInstructions() {
        _events.value.showInfoDialog.state.value =
            InfoDialogState(
                title = ResourceIds.passwordInfoTitle,
                message = ResourceIds.passwordInfoMessage
            )
    }


    private fun navigateBack() {
        _events.value.navigate.state.value = NavigationEvent.PopBackStack
    }

    private fun navigateTo(route: NavigationRoute2) {
        _events.value.navigate.state.value = NavigationEvent.NavigateSafe(route)
    }

    private fun updateConfirmPasswordTextFieldValue(value: String) {
        _uiState.value.confirmPassword.value = value
    }

    private fun updatePasswordTextFieldValue(value: String) {
        _uiState.value.password.value = value
    }

    // The form is valid only when the current field and both password fields pass validation
    private fun setFormValid(isCurrentFieldValid: Boolean) {
        val password = _uiState.value.password.value
        val confirm = _uiState.value.confirmPassword.value
        // Recomputed for both fields because the callback only reports the field just edited, and
        // the confirmation's result depends on the password.
        val fieldsValid = ValidationResult.isValid(passwordValidation(password)) &&
            ValidationResult.isValid(confirmPasswordValidation(confirm))
        // Example: a valid password with a mismatching confirmation leaves the form invalid.
        _uiState.value.formValid.value =
            isCurrentFieldValid && fieldsValid
    }
}
