/*
 * Renders the one-time-password sending screen from a SendOtpUiState. The public entry point
 * unwraps the State and passes the plain value to a private content function. That function fills
 * an onboarding wave layout: a header line and the phone number in the body, and two centred
 * buttons in the footer. The buttons hand clicks straight to the callbacks held in the UI state,
 * one to send the code and one to close.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun SendOtpScreen(uiState: State<SendOtpUiState>) {
    // Reading uiState.value here makes this composable recompose whenever the state holder gets a
    // new value.
    SendOtpScreenContent(
        uiState.value,
    )
}

@Composable
private fun SendOtpScreenContent(uiState: SendOtpUiState, modifier: Modifier = Modifier) {
    // The background drawable and the title string come from fixed resources, so only the phone
    // number and the click callbacks vary with state.
    OnboardingWaveBase(
        iconRes = R.drawable.send_otp_background,
        title = stringResource(R.string.send_otp_title),
        contentBody = {
            Text(
                text = stringResource(R.string.send_otp_header),
                color = appColors().textPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = uiState.phoneNumber,
                color = appColors().textPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        },
        contentFooter = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The primary button triggers onSendOtpClicked from the current state.
                FilledButton(
                    label = stringResource(R.string.send_otp_primary_action),
                    onClicked = uiState.onSendOtpClicked,
                    textStyle = MaterialTheme.typography.labelLarge
                )
                // The secondary action is a text button with a leading icon; both
                // share typography labelLarge.
                TextButton(
                    label = stringResource(R.string.send_otp_secondary_action),
                    onClicked = uiState.onCloseClicked,
                    textStyle = MaterialTheme.typography.labelLarge,
                    icon = painterResource(R.drawable.ic_send_otp_secondary)
                )
            }
        },
        modifier = modifier
    )
}
