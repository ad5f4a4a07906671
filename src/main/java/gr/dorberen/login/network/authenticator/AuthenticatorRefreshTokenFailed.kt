/*
 * A bare exception with no message or cause, identified only by its type.
 */
package gr.dorberen.login.network.authenticator

class AuthenticatorRefreshTokenFailed : Exception()
