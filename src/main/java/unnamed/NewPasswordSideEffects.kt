package unnamed

/**
 * Pairs navigation and info-dialog events, each defaulting to a fresh NavigationState.
 */
data class NewPasswordSideEffects(
    val navigate: NavigationState<NavigationEvent> = NavigationState(),
    val showInfoDialog: NavigationState<InfoDialogProperties> = NavigationState(),
)
