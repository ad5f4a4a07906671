/*
 * Bridges the credentials screen's side-effect state to Compose: navigation events dismiss the
 * keyboard before reaching handleNavigationEvent, entry and exit are logged once, and the info
 * dialog follows state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun CredentialsEffects(
    sideEffects: State<OnboardingSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    logCaseEntered: () -> Unit,
    logCaseExited: () -> Unit,
) {
    val context = LocalContext.current
    val navigate = sideEffects.value.navigate
    // Every forwarded event hides the keyboard first, so navigation never proceeds with it still
    // open.
    navigate.invoke { event ->
        context.hideKeyboard()
        handleNavigationEvent(event)
    }
    // The constant Unit key fires this once on entering composition, not on recomposition.
    LaunchedEffect(Unit) {
        logCaseEntered()
    }
    DisposableEffect(Unit) {
        // Runs when this composable leaves composition, pairing with the entry log.
        onDispose {
            logCaseExited()
        }
    }
    val showInfoDialog = sideEffects.value.showInfoDialog
    InfoDialog(
        dataSource = showInfoDialog,
    )
}
