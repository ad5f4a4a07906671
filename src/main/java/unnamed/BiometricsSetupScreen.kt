/*
 * Lays out the biometrics setup page as one centred column that scrolls. Both button taps go
 * straight to callbacks carried in the UI state, so the screen holds no logic of its own.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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

/** Quick login setup, after the PIN: log in with biometrics too, or skip. */
@Composable
internal fun BiometricsSetupScreen(uiState: State<BiometricsSetupUiState>) {
    // Read once per recomposition; each new state value redraws the whole column.
    val state = uiState.value
    // systemBarsPadding keeps content clear of the status and navigation bars, and verticalScroll
    // lets the column scroll on short screens; padding comes after the scroll, so it lies inside
    // the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative logo: a null content description keeps screen readers from announcing it.
        Image(painter = painterResource(R.drawable.quick_login_logo), contentDescription = null)
        Text(
            text = stringResource(R.string.biometrics_setup_title),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
        Text(text = stringResource(R.string.biometrics_setup_description), textAlign = TextAlign.Center)
        // Activate is the filled primary action; skip is drawn as the outlined secondary one.
        Button(onClick = state.onActivateClicked) {
            Text(text = stringResource(R.string.biometrics_setup_activate))
        }
        OutlinedButton(onClick = state.onSkipClicked) {
            Text(text = stringResource(R.string.biometrics_setup_skip))
        }
    }
}
