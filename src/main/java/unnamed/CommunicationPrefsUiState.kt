/*
 * Holds the consent toggles and the register-enabled flag as MutableState values, each paired with
 * a callback for user actions.
 */
package unnamed

import androidx.compose.runtime.MutableState

/**
 * Callers read these flags and report every change through the lambdas.
 */
data class CommunicationPrefsUiState(
    val termsAreAccepted: MutableState<Boolean>,
    val onTermsAcceptanceChanged: (Boolean) -> Unit,
    val communicationIsAccepted: MutableState<Boolean>,
    val onCommunicationAcceptanceChanged: (Boolean) -> Unit,
    val isRegisterButtonEnabled: MutableState<Boolean>,
    val onAdjustCommunicationPrefsButtonClicked: () -> Unit,
    val onRegisterButtonClicked: () -> Unit,
    val onBackButtonClicked: () -> Unit,
)
