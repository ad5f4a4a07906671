/*
 * Forwards each authentication callback to the injected broadcast's show().
 */
package unnamed

class OpenBetAuthenticator(
    private val openBetAuthenticationBroadcast: OpenBetAuthenticationBroadcast
) : AuthenticationListener {
    override fun onOpenBetAuthentication() {
        openBetAuthenticationBroadcast.show()
    }
}
