/*
 * Wires loyalty-selection side effects into the screen: the completion navigation observer hands
 * each event unchanged to the caller's handler, and the web view host receives the bottom-sheet
 * state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LoyaltySelectionEffects(
    sideEffects: State<LoyaltySelectionSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    sideEffects.value.navigationToCompletion.ObserveNavigation { event -> forwardEvent(handleNavigationEvent, event) }
    WebViewNavigationHost(
        sideEffects.value.showWebViewBottomSheet
    )
}

private fun forwardEvent(
    handleNavigationEvent : (NavigationEvent) -> Unit,
    event: NavigationEvent
){
    handleNavigationEvent(event)
}
