package unnamed

/** One-off effects of the login screen; each has its own slot. */
data class LoginDialogState(
    val navigation: NavigationState<NavigationEvent> = NavigationState(),
    val keyboard: NavigationState<Unit> = NavigationState(),
    val dialog: NavigationState<AlertDialogProperties> = NavigationState(),
)
