package unnamed

/**
 * What follows the sportsbook's login (OpenBetIdViewModel.onLoginSuccess): the account is marked
 * logged in (the token interceptor sends the player's token from now on; the host's Back marks it
 * logged out again), and the open-bet authentication is announced.
 */
class AfterAuthenticationUseCase(
    private val authenticationListener: AuthenticationListener,
    private val userAccountProvider: UserAccountProvider,
) {
    fun execute() {
        userAccountProvider.setUserAccount(userAccountProvider.userAccountFlow.value.copy(isLoggedIn = true))
        authenticationListener.onOpenBetAuthentication()
    }
}
