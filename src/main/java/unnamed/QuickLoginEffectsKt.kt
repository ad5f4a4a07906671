package unnamed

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

    // Keyed on Unit, so the case-entered log fires once when this enters composition and not again
    // on recomposition.
    LaunchedEffect(Unit) {
        logCaseEntered()
    }

    LoadingOverlay(
        content = {
            sideEffects.value.onBack()
        }
    )

    WebViewNavigationHost(
        sideEffects.value.showWebViewBottomSheet
    )
    AlertDialogHost(
        alertDialog = sideEffects.value.showAlertDialog
    )
}
