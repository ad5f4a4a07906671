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
    // Reading uiState.value here makes this scope recompose on every state change, while the
    // content receives a plain value.
    SendOtpScreenContent(
        uiState.value,
    )
}

@Composable
private fun SendOtpScreenContent(uiState: SendOtpUiState, modifier: Modifier = Modifier) {
    OnboardingWaveBase(
        backgroundImage = DrawableResources.send_otp_background,
        titleAppBarText = stringResource(StringRes.send_otp_title),
        headerContent = {
            Text(
                text = stringResource(StringRes.send_otp_header),
                color = appColors().textPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.a()
            )
            Text(
                text = uiState.phoneNumber,
                color = appColors().textPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.k()
            )
        },
        bodyContent = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both click handlers come from uiState, so this screen holds no action logic
                // itself.
                AppButton(
                    text = stringResource(StringRes.send_otp_primary_action),
                    onClick = uiState.onPrimaryClick,
                    textStyle = MaterialTheme.typography.m()
                )
                // The secondary action differs from the primary only by its leading icon; both
                // share typography m().
                AppIconButton(
                    text = stringResource(StringRes.send_otp_secondary_action),
                    onClick = uiState.onSecondaryClick,
                    textStyle = MaterialTheme.typography.m(),
                    icon = painterResource(DrawableResources.ic_send_otp_secondary)
                )
            }
        },
        modifier = modifier
    )
}
