package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** The one-off effects of the new-password step: navigation and the password-rules dialog. */
@Composable
fun NewPasswordEffects(
    effects: State<NewPasswordSideEffects>,
    onNavigationEvent: (NavigationEvent) -> Unit,
) {
    effects.value.navigate.ObserveNavigation(onNavigationEvent)
    InfoDialog(effects.value.showInfoDialog)
}
