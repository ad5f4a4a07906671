/*
 * A closed set of three singleton targets: back, forward and reset.
 */
package unnamed

sealed interface NavigationTarget {
    object BackNavigationTarget : NavigationTarget
    object ForwardNavigationTarget : NavigationTarget
    object ResetNavigationTarget : NavigationTarget

}
