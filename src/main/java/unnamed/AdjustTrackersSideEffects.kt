/*
 * Holds two one-off navigation states for the adjust-trackers screen.
 */
package unnamed

data class AdjustTrackersSideEffects(
    val navigate: NavigationState<NavigationEvent> = NavigationState(),
    val showTrackersDialog: NavigationState<Unit> = NavigationState()
)
