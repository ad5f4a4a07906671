/*
 * Holds the one-shot navigation state for loyalty selection: completion navigation and a web-view
 * bottom sheet label.
 */
package unnamed

data class LoyaltySelectionSideEffects(
    val navigationToCompletion: NavigationState<NavigationEvent> = NavigationState(),
    val showWebViewBottomSheet: NavigationState<LabelResolver> = NavigationState()
)
