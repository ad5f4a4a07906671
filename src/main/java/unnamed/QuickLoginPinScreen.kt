/*
 * Lays out the PIN quick-login screen as a scrollable, centred column. PinInput takes every
 * callback from QuickLoginPinUiState. Through those callbacks it passes the entered PIN,
 * acknowledges a shown error and confirms a completed focus request. The screen holds no state of
 * its own, so the view model drives each change.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** PIN login: the PIN field, the attempts left after a wrong PIN, and a way out for a forgotten PIN. */
@Composable
internal fun QuickLoginPinScreen(state: State<QuickLoginPinUiState>) {
    val uiState = state.value
    // verticalScroll keeps the field and the forgot button reachable when the keyboard or a short
    // screen leaves too little height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(R.drawable.quick_login_logo), contentDescription = null)
        Text(
            text = stringResource(R.string.quick_login_pin_title),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
        // The length is fixed at four digits. pinIncorrect and shouldRequestFocus are one-off
        // flags: PinInput is handed onIncorrectPinHandled and onFocusRequestCompleted to report
        // each one handled.
        PinInput(
            pinLength = 4,
            onPinEntered = uiState.onPinEntered,
            pinIncorrect = uiState.pinIncorrect,
            onIncorrectPinHandled = uiState.onPinErrorConsumed,
            shouldRequestFocus = uiState.pinInputShouldRequestFocus,
            onFocusRequestCompleted = uiState.onFocusRequestCompleted,
        )
        // The attempts line shows only while remainingAttempts holds a value, and that value's
        // resolved text is drawn in the error colour.
        uiState.remainingAttempts.value?.let { attempts ->
            Text(
                text = attempts.resolve(),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
            )
        }
        // A forgotten PIN hands control back through onForgetPinClicked.
        TextButton(onClick = uiState.onForgetPinClicked) {
            Text(text = stringResource(R.string.quick_login_pin_forgot))
        }
    }
}
