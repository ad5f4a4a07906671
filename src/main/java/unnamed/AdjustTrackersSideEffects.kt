package unnamed

/**
 * Each side effect starts from a default-constructed NavigationState.
 */
data class AdjustTrackersSideEffects(
    val navigate: NavigationState<NavigationCommand> = NavigationState(),
    val showTrackersDialog: NavigationState<Unit> = NavigationState()
)
