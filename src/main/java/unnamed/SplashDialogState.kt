package unnamed

/**
 * One-shot side effects of the splash graph, emitted by SplashViewModel and consumed by
 * SplashGraphEffects.
 */
data class SplashDialogState(
    val navigationEvent: NavigationState<NavigationEvent> = NavigationState(),
    val alertEvent: NavigationState<AlertDialogProperties> = NavigationState(),
    val dismissAlertEvent: NavigationState<kotlin.Unit> = NavigationState(),
    val promoLinkEvent: NavigationState<String> = NavigationState(),
    val splashDismissEvent: NavigationState<kotlin.Unit> = NavigationState(),
)
