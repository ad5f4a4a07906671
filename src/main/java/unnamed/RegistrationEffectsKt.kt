package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext

/**
 * Collects [OnboardingSideEffects.navigate] events, hiding the keyboard before forwarding each one, and logs
 * case entry on first composition and case exit on disposal.
 */
@Composable
internal fun RegistrationEffects(
    sideEffects: State<OnboardingSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    logCaseEntered: () -> Unit,
    logCaseExited: () -> Unit,
) {
    val context = LocalContext.current
    sideEffects.value.navigate { navigationEvent ->
        context.hideKeyboard()
        handleNavigationEvent(navigationEvent)
    }
    // The Unit key logs entry once when this enters composition, not on recomposition. Exit is
    // logged when it leaves composition.
    LaunchedEffect(Unit) {
        logCaseEntered()
    }
    DisposableEffect(Unit) {
        onDispose(logCaseExited)
    }
}
