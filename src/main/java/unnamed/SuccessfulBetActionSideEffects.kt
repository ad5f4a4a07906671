/*
 * Groups side effects after a successful bet action, each a NavigationState typed by its payload,
 * and each defaulting to a new NavigationState().
 */
package unnamed

data class SuccessfulBetActionSideEffects(
	val navigate: NavigationState<NavigationEvent> = NavigationState(),
	val navigateToDeeplink: NavigationState<Int> = NavigationState(),
	val navigateBackToLobby: NavigationState<Unit> = NavigationState(),
	val navigateToLoyaltyRegistrationSuccess: NavigationState<Unit> = NavigationState(),
	val copyQrCode: NavigationState<String> = NavigationState(),
	val navigateToQrCode: NavigationState<String> = NavigationState(),
	val navigateToMicrosite: NavigationState<String> = NavigationState()
)
