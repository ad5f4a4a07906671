package unnamed

/** The after-placing sheet's one-off events, each consumed once by SuccessfulBetActionEffects. */
class SuccessfulBetSideEffects {
    val navigate = NavigationState<NavigationEvent>()
    val navigateToDeeplink = NavigationState<Int>()
    val navigateBackToLobby = NavigationState<Unit>()
    val navigateToLoyaltyRegistrationSuccess = NavigationState<Unit>()
    val copyQrCode = NavigationState<String>()
    val navigateToQrCode = NavigationState<String>()
    val navigateToMicrosite = NavigationState<String>()
}

/** The loyalty subscription's outcome, as the loyalty preference change gives it. */
typealias LoyaltySubscriptionResult = ChangeLoyaltyPrefResult
