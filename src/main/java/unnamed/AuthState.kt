package unnamed

/**
 * Sealed with two singleton states, so a when over AuthState needs no else branch.
 */
internal sealed class AuthState {
    object Idle : AuthState()
    object Active : AuthState()
}
