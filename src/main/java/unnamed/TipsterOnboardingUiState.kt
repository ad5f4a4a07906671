package unnamed

data class TipsterOnboardingUiState(
    val screens: List<NavigationRoute2> = listOf(
        TipsterOnboardingNicknameRoute,
        TipsterOnboardingWelcomeRoute,
    ),
    val currentPage: c23<Int> = wK4.a(0),
    val acceptTerms: c23<Boolean> = ZK4.k(false, null, 2, null),
    val nickname: c23<String> = ZK4.k("", null, 2, null),
    val nicknameAlreadyExists: c23<Boolean> = ZK4.k(false, null, 2, null),
    val nicknameError: c23<Boolean> = ZK4.k(false, null, 2, null),
    val showErrorAlertDialog: c23<Boolean> = ZK4.k(false, null, 2, null),
    val tipsterUserCanNotRegister: c23<Boolean> = ZK4.k(false, null, 2, null),
)
