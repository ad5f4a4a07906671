/*
 * Enumerates the stages of a login session, from idle through logout.
 */
package unnamed

enum class LoginState {
    IDLE,
    CONNECTING,
    COMPLETE_LOGIN,
    LOGIN_ERROR,
    LOGOUT,
    SESSION_LOG_OUT
}
