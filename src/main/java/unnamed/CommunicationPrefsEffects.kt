/*
 * Renders the communication preferences side effects from one state: navigation events are
 * forwarded, case entry and exit are logged around the composable's lifetime, and a bottom sheet
 * and alert dialog follow the state's flags.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

@Composable
public fun CommunicationPrefsEffects(
    sideEffects: State<OnboardingSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    logCaseEntered: () -> Unit,
    logCaseExited: () -> Unit,
) {
    sideEffects.value.navigate { event ->
        handleNavigationEvent(event)
    }

    // Keyed on Unit, so it logs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        logCaseEntered()
    }

    DisposableEffect(Unit) {
        onDispose { logCaseExited() }
    }
    NavigationBottomSheet(
        isVisible = sideEffects.value.showBottomSheet,
        title = stringResource(R.string.communication_prefs_title),
        content = CommunicationPrefsSingletons.communicationPrefsEffectsLambda,
    )
    AllwynBasicAlertDialog(sideEffects.value.showAlertDialog)
}
