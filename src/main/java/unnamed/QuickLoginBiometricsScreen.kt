/*
 * Lays out the biometrics quick-login screen as a centred column of logo, title and two buttons.
 * It keeps no state of its own. Both buttons only call lambdas carried by the BiometricsPrompt
 * value, so the view model decides what signing in or cancelling does.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Biometrics login: sign in again with biometrics, or cancel quick login. */
@Composable
internal fun QuickLoginBiometricsScreen(prompt: State<BiometricsPrompt>) {
    // A new BiometricsPrompt value in the State recomposes the screen with that value's callbacks.
    val state = prompt.value
    // spacedBy with CenterVertically keeps 16dp gaps and centres the whole group, while
    // systemBarsPadding keeps it clear of the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative, so it has no content description.
        Image(painter = painterResource(R.drawable.quick_login_logo), contentDescription = null)
        Text(
            text = stringResource(R.string.quick_login_biometrics_title),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
        // Sign-in calls onQuickAuthSuccess directly; the screen itself opens no biometric prompt.
        Button(onClick = state.onQuickAuthSuccess) {
            Text(text = stringResource(R.string.quick_login_biometrics_sign_in))
        }
        // Cancel is reported through onFailure.
        OutlinedButton(onClick = state.onFailure) {
            Text(text = stringResource(R.string.quick_login_biometrics_cancel))
        }
    }
}
