/*
 * Backs a change-password screen whose three text fields live as Compose mutable state inside one
 * ChangePasswordUiState, each wired to a validator and a setter from this view model. Every field
 * validation result flows into updateSubmitEnabled, which rechecks all three stored values
 * together before turning the submit button on. Submitting reads the current values, runs
 * ChangePasswordUseCase under launchWithProgress and turns the result into either navigation to
 * the success dialog or an alert message. Navigation, instruction and alert requests are all
 * published by writing into event holders inside the single DialogState exposed through
 * dialogStateFlow.
 */
package gr.dorberen.store.ui.more.changepassword.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AlertDialogProperties
import unnamed.BaseViewModel
import unnamed.ChangePasswordResult
import unnamed.ChangePasswordUiState
import unnamed.ChangePasswordUseCase
import unnamed.DialogState
import unnamed.NavigationEvent
import unnamed.R
import unnamed.StringResTextBuilder
import unnamed.TextResPair
import unnamed.ValidationResult
import unnamed.ValidationRules

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val changePasswordUseCase: ChangePasswordUseCase,
) : BaseViewModel() {

    /**
     * The flow holds one object whose fields are themselves mutable states, so typing changes
     * those inner values instead of emitting a new ChangePasswordUiState; every callback is a
     * reference to a method of this view model, bound once at construction.
     */
    private val _uiState = MutableStateFlow(
        ChangePasswordUiState(
            oldPasswordTextFieldValue = mutableStateOf(""),
            oldPasswordValidation = ::oldPasswordValidation,
            onOldPasswordChanged = ::updateOldPasswordTextFieldValue,
            newPasswordTextFieldValue = mutableStateOf(""),
            newPasswordValidation = ::newPasswordValidation,
            onNewPasswordChanged = ::updateNewPasswordTextFieldValue,
            newPasswordConfirmTextFieldValue = mutableStateOf(""),
            newPasswordConfirmValidation = ::newPasswordConfirmValidation,
            onNewPasswordConfirmChanged = ::updateNewPasswordConfirmTextFieldValue,
            onFieldValidation = { updateSubmitEnabled(ValidationResult.isValid(it)) },
            isButtonToCommunicationEnabled = mutableStateOf(false),
            onShowInstructions = ::showPasswordInstructions,
            onChangePasswordClick = ::handleChangePasswordClicked,
            onBackPressed = ::navigateBack
        )
    )
    val uiState: StateFlow<ChangePasswordUiState> = _uiState.asStateFlow()

    /**
     * This DialogState is never reassigned in this class; each request is a write to one of its
     * inner event holders, so collectors must watch those events rather than new emissions of the
     * flow.
     */
    private val _dialogState = MutableStateFlow(DialogState())
    val dialogStateFlow: StateFlow<DialogState> = _dialogState.asStateFlow()

    /**
     * Shared by the back callback and by the delayed step after the success dialog is dismissed.
     */
    private fun navigateBack() {
        _dialogState.value.navigation.event.value = NavigationEvent.PopBackStack
    }

    /**
     * Checks the typed confirmation against the new password already stored, so editing only the
     * new password does not re-run this check by itself; updateSubmitEnabled covers that by
     * recomputing from stored values.
     */
    private fun newPasswordConfirmValidation(value: String): ValidationResult {
        val current = _uiState.value.newPasswordTextFieldValue.value

        return ValidationRules.matchPasswords(
            password = value,
            confirmationPassword = current
        )
    }

    /**
     * Passes the stored old password as a reference, so the new password is judged against it as
     * well as by the general rules.
     */
    private fun newPasswordValidation(value: String): ValidationResult {
        val current = _uiState.value.oldPasswordTextFieldValue.value

        return ValidationRules.validatePassword(
            password = value,
            oldPassword = current,
        )
    }

    /**
     * The old password gets only the general check, with no reference value.
     */
    private fun oldPasswordValidation(value: String): ValidationResult {
        return ValidationRules.validatePassword(password = value)
    }

    /**
     * One field's verdict says nothing about the other two, so all three checks are re-run from
     * the stored values. Example: old and new pass but the confirmation differs, so allValid is
     * false and the button stays off even though the current field is valid.
     */
    private fun updateSubmitEnabled(isCurrentFieldValid: Boolean) {
        val old = _uiState.value.oldPasswordTextFieldValue.value
        val new = _uiState.value.newPasswordTextFieldValue.value
        val confirm = _uiState.value.newPasswordConfirmTextFieldValue.value

        val validOld = ValidationRules.validatePassword(password = old)
        val validNew = ValidationRules.validatePassword(
            password = new,
            oldPassword = old,
        )
        val validConfirm = ValidationRules.matchPasswords(
            password = confirm,
            confirmationPassword = new,
        )

        val allValid =
            ValidationResult.isValid(validOld) && ValidationResult.isValid(validNew) && ValidationResult.isValid(validConfirm)

        // Button should be enabled ONLY when:
        // - Current field is valid (isCurrentFieldValid)
        // - AND all fields are valid (allValid)
        _uiState.value.isButtonToCommunicationEnabled.value =
            isCurrentFieldValid && allValid
    }

    /**
     * Sends a title and message resource pair for the UI to show as password instructions.
     */
    private fun showPasswordInstructions() {
        _dialogState.value.instructions.event.value = TextResPair(
            titleRes = R.string.instructions_password_info_title,
            messageRes = R.string.instructions_info_text
        )
    }

    /**
     * These setters only store text; button state changes only through onFieldValidation.
     */
    private fun updateNewPasswordConfirmTextFieldValue(value: String) {
        _uiState.value.newPasswordConfirmTextFieldValue.value = value
    }

    private fun updateNewPasswordTextFieldValue(value: String) {
        _uiState.value.newPasswordTextFieldValue.value = value
    }

    private fun updateOldPasswordTextFieldValue(value: String) {
        _uiState.value.oldPasswordTextFieldValue.value = value
    }

    /**
     * The values are read before the coroutine starts, so the use case gets exactly what the
     * fields held at the moment of the click.
     */
    fun handleChangePasswordClicked() {
        val oldPassword = _uiState.value.oldPasswordTextFieldValue.value
        val newPassword = _uiState.value.newPasswordTextFieldValue.value
        val confirmPassword = _uiState.value.newPasswordConfirmTextFieldValue.value

        launchWithProgress {
            // SUCCESS is the only result that navigates; each listed failure maps to its own
            // message, and any result not listed falls through to the generic error.
            when (changePasswordUseCase(oldPassword, newPassword, confirmPassword)) {
                ChangePasswordResult.SUCCESS -> {
                    // The request key and title resource travel as arguments to the success dialog
                    // destination.
                    _dialogState.value.navigation.event.value = NavigationEvent.NavigateSafe(
                        destination = R.id.successDialog,
                        args = bundleOf(
                            "requestKey" to "CHANGE_PASSWORD_RESULT",
                            "textRes" to R.string.password_changed_title,
                        )
                    )
                }

                ChangePasswordResult.CONTACT_OPAP -> showErrorMessage(R.string.password_server_error)

                ChangePasswordResult.INVALID_PASSWORD_WHITESPACE -> showErrorMessage(R.string.password_invalid_whitespace)

                ChangePasswordResult.INVALID_PASSWORD_MIN_LENGTH -> showErrorMessage(R.string.password_min_length_error)

                ChangePasswordResult.INVALID_PASSWORD_MAX_LENGTH -> showErrorMessage(R.string.password_max_length_error)

                ChangePasswordResult.INVALID_PASSWORD_USERNAME -> showErrorMessage(R.string.error_newpass_contains_username)

                ChangePasswordResult.INVALID_PASSWORD_EMAIL -> showErrorMessage(R.string.error_newpass_reserved_email_domain)

                ChangePasswordResult.INVALID_PASSWORD_CATEGORIES -> showErrorMessage(R.string.password_categories_error)

                ChangePasswordResult.INVALID_PATTERN -> showErrorMessage(R.string.password_above_allowed_personal_id)

                ChangePasswordResult.NEW_PASSWORD_MISMATCH -> showErrorMessage(R.string.password_mismatch_error)

                ChangePasswordResult.INVALID_MAX_LENGTH -> showErrorMessage(R.string.password_length_max_error)

                ChangePasswordResult.INVALID_MIN_LENGTH -> showErrorMessage(R.string.password_length_min_error)

                ChangePasswordResult.USED_BEFORE -> showErrorMessage(R.string.password_error_used_before)
                ChangePasswordResult.SAME_AS_CURRENT -> showErrorMessage(R.string.error_newpass_same)
                ChangePasswordResult.CUSTOMERID_BAD_FORM -> showErrorMessage(R.string.password_min_username_length_error)
                ChangePasswordResult.NEW_PASSWORD_SAME_AS_OLD_PASSWORD -> showErrorMessage(R.string.error_newpass_same_oldpass)
                ChangePasswordResult.PASSWORD_HAS_BEEN_USED -> showErrorMessage(R.string.password_identical_to_frequently_used)

                else -> showErrorMessage(R.string.password_error_generic)
            }
        }
    }

    /**
     * Runs under launchWithProgress, so progress stays shown during the 300 ms pause before
     * popping the back stack.
     */
    fun handleSuccessDialogDismissed() {
        launchWithProgress {
            // Wait a bit before navigating
            kotlinx.coroutines.delay(300)

            navigateBack()
        }
    }

    /**
     * Each call replaces the alert event with a new AlertDialogProperties built from the given
     * resource id, so only the latest message is held.
     */
    fun showErrorMessage(messageResId: Int) {
        _dialogState.value.alertDialog.event.value = AlertDialogProperties(
            message = StringResTextBuilder(messageResId)
        )
    }
}
