package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * One-shot effects; both default to a fresh NavigationState(), never null.
 */
data class EnterOtpSideEffects(
    val navigate: NavigationState<NavigationEvent> = NavigationState(),
    val showErrorDialog: NavigationState<AlertDialogProperties> = NavigationState()
)

/** Passes each navigation event of the enter-OTP screen on and shows its error dialogs. */
@Composable
fun NavigationEffect(
    navigationState: State<EnterOtpSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
) {
    navigationState.value.navigate.ObserveNavigation(handleNavigationEvent)
    AllwynBasicAlertDialog(navigationState.value.showErrorDialog)
}
