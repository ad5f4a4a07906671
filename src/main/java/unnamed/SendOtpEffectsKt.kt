/*
 * Passes each navigation event from the current side-effect state to the handler and shows that
 * state's alert dialog.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun SendOtpEffects(
    sideEffects: State<SendOtpSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    val navigationEvents = sideEffects.value.navigation
    navigationEvents.ObserveNavigation { event -> handleNavigationEvent(event) }
    AllwynBasicAlertDialog(sideEffects.value.alertDialog)
}
