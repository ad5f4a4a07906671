/*
 * Holds a phone-number screen's text and validity as Compose state, with its validate, update,
 * continue and back callbacks.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class MobileNumberUiState(
    val phoneNumber: MutableState<String>,
    val validatePhoneNumber: (String) -> ValidationResult,
    val updatePhoneNumber: (String) -> Unit,
    val setPhoneNumberValidity: (ValidationResult) -> Unit,
    val isValid: MutableState<Boolean>,
    val onContinue: () -> Unit,
    val onBack: () -> Unit,
)
