/*
 * Holds the mobile-number step's navigation event state, empty by default.
 */
package unnamed

data class MobileNumberEvents(
    val navigate: NavigationState<NavigationEvent> = NavigationState(),
)
