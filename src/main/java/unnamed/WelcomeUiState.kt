/*
 * Holds the two click callbacks for the login and register buttons.
 */
package unnamed

data class WelcomeUiState(
    val onButtonToLoginClicked: () -> Unit,
    val onButtonToRegisterClicked: () -> Unit
)
