package unnamed

/** Told when the player has signed in to the sportsbook (OpenBetAuthenticator). */
interface AuthenticationListener {
    fun onOpenBetAuthentication()
}
