package unnamed

import androidx.compose.runtime.Composable

@Composable
fun SendOtpEffects(
    sideEffects: ValueProvider2<SendOtpSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    // Navigation events go to the caller; the alert state is rendered here.
    val navigationEvents = sideEffects.value.navigationState()
    navigationEvents.ObserveNavigation { event -> handleNavigationEvent(event) }
    AppAlertDialog(alertState = sideEffects.value.alertState())
}
