/*
 * Wires PIN setup side effects into Compose: navigation events go to the caller, entry is logged,
 * back presses call onBack, and the state's alert dialog is shown.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
fun PinSetupEffects(
    sideEffects: State<PinSetupSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    logCaseEntered: () -> Unit
) {
    val navigationState = sideEffects.value.navigate

    navigationState.ObserveNavigation { event ->
        dispatchNavigationEvent(handleNavigationEvent, event)
    }

    // Keyed on Unit, so the entry is logged once when entering composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        logCaseEntered()
    }

    BackHandler {
        sideEffects.value.onBack()
    }

    AllwynBasicAlertDialog(sideEffects.value.showAlertDialog)
}

private fun dispatchNavigationEvent(handleNavigationEvent: (NavigationEvent) -> Unit, event: NavigationEvent) {
    handleNavigationEvent(event)
}
