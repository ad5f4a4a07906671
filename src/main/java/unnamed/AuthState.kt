package unnamed

/**
 * Sealed with singleton states, so a when over AuthState needs no else branch.
 */
sealed class AuthState {
    object Idle : AuthState()
    object Active : AuthState()
    /** The player must sign in first (the slip's submit while signed out). */
    object LoginRequired : AuthState()
}
