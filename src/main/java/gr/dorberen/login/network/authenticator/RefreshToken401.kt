/*
 * Exception with no message or cause; only its class tells it apart.
 */
package gr.dorberen.login.network.authenticator

class RefreshToken401 : Exception()
