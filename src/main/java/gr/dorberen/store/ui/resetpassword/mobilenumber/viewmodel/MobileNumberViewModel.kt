/*
 * Holds the phone-number step of a password reset and hands the entered number on to the
 * new-password screen. One UI state object carries the number, the validity flag and callbacks
 * that point back into this view model, so the screen calls these methods without holding a
 * reference to the view model. Text edits write the number both to the saved state handle and to
 * the UI state. Navigation is requested by putting a navigation event into the shared events
 * holder.
 */
package gr.dorberen.store.ui.resetpassword.mobilenumber.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.ValidationRules
import unnamed.MobileNumberEvents
import unnamed.MobileNumberUiState
import unnamed.NavigationEvent
import unnamed.NavigationRoute2
import unnamed.NewPasswordRoute
import unnamed.ValidationResult

class MobileNumberViewModel(
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * The state object is created once and its holders are then changed in place, so the flow
     * keeps emitting the same instance and observers must read the inner state values.
     */
    private val _uiState = MutableStateFlow(
        MobileNumberUiState(
            phoneNumber = savedStateHandle.savedStateFlow(KEY_PHONE_NUMBER, ""),
            validatePhoneNumber = ::numberValidation,
            updatePhoneNumber = ::updateNumberTextFieldValue,
            setPhoneNumberValidity = { cv -> setValid(ValidationResult.isValid(cv)) },
            isValid = mutableStateOf(false),
            onContinue = ::handleCredentialsContinueClick,
            onBack = ::navigateBack
        )
    )
    val uiState = _uiState.asStateFlow()

    private val _events = MutableStateFlow(MobileNumberEvents())
    val events = _events.asStateFlow()

    private fun handleCredentialsContinueClick() {
        // Reads the number as it stands at the moment of the click and passes it as the argument
        // of the new-password route.
        navigateTo(NewPasswordRoute(_uiState.value.phoneNumber.value))
    }

    private fun navigateBack() {
        _events.value.navigate.state.value = NavigationEvent.PopBackStack
    }

    private fun navigateTo(route: NavigationRoute2) {
        _events.value.navigate.state.value = NavigationEvent.NavigateSafe(route)
    }

    private fun numberValidation(value: String): ValidationResult {
        return ValidationRules.number(value)
    }

    private fun setValid(isValid: Boolean) {
        _uiState.value.isValid.value = isValid
    }

    fun updateNumberTextFieldValue(value: String) {
        // Kept in the saved state so the entered number can be restored
        savedStateHandle[KEY_PHONE_NUMBER] = value
        _uiState.value.phoneNumber.value = value
    }

    private companion object {
        /**
         * The initial read in _uiState and the write in updateNumberTextFieldValue both use this
         * key, so changing it affects both places.
         */
        private const val KEY_PHONE_NUMBER = "phone_number"
    }
}
