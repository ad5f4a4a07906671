/*
 * Turns a quick-login PIN dialog's state into side effects. A navigation event hides the keyboard
 * before reaching the caller's handler. A delivered Cipher starts biometric authentication. A
 * confirm signal hides the keyboard. The alert dialog is drawn from the same state's
 * dialogProperties.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import javax.crypto.Cipher

@Composable
internal fun QuickLoginPinEffects(
    sideEffects: State<QuickLoginPinDialogState>,
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    val context = LocalContext.current

    sideEffects.value.navigationEvent.ObserveNavigation {
        dispatchEvent(context, handleNavigationEvent, it)
    }

    // The prompt handler is remembered with the success callback, and it is the receiver that the
    // cipher observer authenticates with.
    rememberBiometricsPromptHandler(sideEffects.value.onBiometricsAuthenticated)
        .apply {
            sideEffects.value.cipher.ObserveNavigation { cipher ->
                applyCipher(authenticator = this, cipher = cipher)
            }
        }

    sideEffects.value.confirmSignal.ObserveNavigation {
        handleDismiss(context, it)
    }

    AllwynBasicAlertDialog(
        navigationState = sideEffects.value.dialogProperties,
    )
}

private fun dispatchEvent(
    context: Context,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    event: NavigationEvent
) {
    // The keyboard is closed first, so it is already gone when the handler acts on the event.
    context.hideKeyboard()

    handleNavigationEvent(event)
}

private fun applyCipher(authenticator: BiometricAuthenticator, cipher: Cipher) {
    authenticator.authenticate(cipher)
}

private fun handleDismiss(context: Context, it: Unit) {
    context.hideKeyboard()
}
