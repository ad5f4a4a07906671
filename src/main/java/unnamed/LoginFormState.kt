/*
 * Bundles the login form's Compose state holders with its callbacks, so one value handed to the
 * screen carries both what the form shows and what its fields and buttons call, including
 * validation and navigation.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class LoginFormState(
    val isInitialized: MutableState<Boolean>,
    val numberField: MutableState<String>,
    val onNumberChanged: (String) -> Unit,
    val numberValidation: (String) -> ValidationResult,
    val passwordField: MutableState<String>,
    val onPasswordChanged: (String) -> Unit,
    val passwordValidation: (password: String, username: String) -> ValidationResult,
    val setLoginEnabled: (ValidationResult) -> Unit,
    val loginEnabled: MutableState<Boolean>,
    val onLogin: () -> Unit,
    val onNavigateToResetPassword: () -> Unit,
    val onNavigateToRegister: () -> Unit,
)
