package unnamed

/** What follows the sportsbook's login (OpenBetIdViewModel.onLoginSuccess): the open-bet authentication is announced. */
class AfterAuthenticationUseCase(private val authenticationListener: AuthenticationListener) {
    fun execute() {
        authenticationListener.onOpenBetAuthentication()
    }
}
