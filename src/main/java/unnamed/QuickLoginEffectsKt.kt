/*
 * Binds quick-login side-effect state to the UI: it forwards navigation events, logs entry once,
 * routes back presses and hosts the web-view sheet and the alert dialog.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
internal fun QuickLoginEffects(
    sideEffects: State<QuickLoginSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    logCaseEntered: () -> Unit
) {
    sideEffects.value.navigate.ObserveNavigation { event ->
        handleNavigationEvent(event)
    }

    // The Unit key runs the logging once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        logCaseEntered()
    }

    BackHandler {
        sideEffects.value.onBack()
    }

    AllwynWebViewBottomSheet(
        sideEffects.value.showWebViewBottomSheet
    )
    AllwynBasicAlertDialog(
        navigationState = sideEffects.value.showAlertDialog
    )
}
