/*
 * Runs the login screen's side effects. Navigation events hide the keyboard and then reach the
 * caller's handler, while keyboard events only hide it. The current dialog state is shown as an
 * alert dialog.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext

@Composable
fun LoginScreenEffects(
    sideEffects: State<LoginDialogState>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
) {
    val context = LocalContext.current

    // Hide keyboard when we navigate or when asked to
    sideEffects.value.navigation.ObserveNavigation { event -> handleNavigationEvent(context, handleNavigationEvent, event) }
    sideEffects.value.keyboard.ObserveNavigation { dismissKeyboard(context, it) }

    AllwynBasicAlertDialog(sideEffects.value.dialog)
}

/**
 * Hides the keyboard before forwarding, so the caller's navigation starts with the keyboard
 * dismissed.
 */
private fun handleNavigationEvent(
    context: Context,
    onNavigate: (NavigationEvent) -> Unit,
    event: NavigationEvent,
) {
    context.hideKeyboard()
    onNavigate(event)
}

private fun dismissKeyboard(context: Context, it: Unit) {
    context.hideKeyboard()
}
