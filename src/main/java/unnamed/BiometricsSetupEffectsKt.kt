/*
 * Turns biometrics setup side-effect state into navigation callbacks, a one-time entry log and an
 * alert dialog.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
fun BiometricsSetupEffects(
    sideEffects: State<BiometricsSetupSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    logCaseEntered: () -> Unit
) {
    sideEffects.value.navigate.ObserveNavigation { event -> handleNavigationEvent(event) }

    // Constant key runs logCaseEntered once per composition entry, not on recompositions.
    LaunchedEffect(Unit) {
        logCaseEntered()
    }

    AllwynBasicAlertDialog(sideEffects.value.showAlertDialog)
}
