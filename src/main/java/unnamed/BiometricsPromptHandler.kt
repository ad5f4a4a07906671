package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

// Remembers a biometrics prompt handler bound to the current context
@Composable
fun rememberBiometricsPromptHandler(
    onAuthenticationSucceeded: () -> Unit,
): BiometricAuthenticator {
    val context = LocalContext.current

    // remember has no keys, so the handler keeps the context and callback from the first
    // composition.
    return remember { BiometricAuthenticator(context, onAuthenticationSucceeded) }
}
