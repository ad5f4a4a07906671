/*
 * Draws the one-time-code entry screen from an EnterOtpUiState. The layout is a wave-style
 * onboarding base with a subtitle, a numeric code field, a resend button with timer text, and
 * Cancel and Next buttons. EnterOtpScreen reads the state holder and passes the plain state to
 * EnterOtpScreenContent, which lays out the screen and hands the field to EnterOtpForm. The screen
 * keeps no state of its own. Every value and callback comes from the state object, so user actions
 * go back through its lambdas, and the screen redraws when its State values change.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun EnterOtpScreen(
    uiState: State<EnterOtpUiState>,
) {
    // The delegated read of uiState means a new EnterOtpUiState recomposes the screen.
    val state by uiState

    EnterOtpScreenContent(
        state = state,
    )
}

@Composable
private fun EnterOtpScreenContent(
    state: EnterOtpUiState,
    modifier: Modifier = Modifier
) {
    // Body and footer are passed as slots. The body holds the subtitle, the form and the resend
    // row, and the footer holds the two action buttons.
    OnboardingWaveBase(
        iconRes = R.drawable.img_onboarding_otp,
        title = stringResource(id = R.string.enter_otp_title),
        contentBody = {
            Text(
                text = stringResource(id = state.subtitleTextRes.value),
                color = appColors().textPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            EnterOtpForm(
                otpTextFieldValue = state.otpTextFieldValue,
                onOtpTextFieldValueChanged = state.onOtpTextFieldValueChanged,
                otpTextFieldIsEnabled = state.otpValidation,
                otpValidation = state.isNextButtonEnabled,
                onNextClicked = state.onNextClicked,
                onCloseClicked = state.onOtpTextFieldsStateChanged,
                modifier = Modifier.fillMaxWidth(),
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxSize(),
            ) {
                // Resend is enabled only while state.showResendTimeText is true, and the timer text
                // shows next to it.
                TextButton(
                    label = stringResource(id = R.string.enter_otp_resend),
                    onClicked = state.onTryAgainClicked,
                    enabled = state.showResendTimeText,
                    textStyle = MaterialTheme.typography.labelLarge,
                    icon = painterResource(id = R.drawable.ic_otp_resend),
                )
                // Reading resendTimeText.value here recomposes this Text each time the timer text
                // changes.
                Text(
                    text = state.resendTimeText.value,
                    color = appColors().textPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        },
        contentFooter = {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Cancel calls state.onCloseClicked. This is not the form's onCloseClicked
                // parameter, which is fed by state.onOtpTextFieldsStateChanged.
                TextButton(
                    label = stringResource(id = R.string.enter_otp_cancel),
                    onClicked = state.onCloseClicked,
                    textStyle = MaterialTheme.typography.labelLarge,
                )
                // Enabled by the same state.isNextButtonEnabled that gates the keyboard Done
                // action, so both ways forward open and close together.
                FilledButton(
                    label = stringResource(id = R.string.next),
                    onClicked = state.onNextClicked,
                    enabled = state.isNextButtonEnabled,
                    textStyle = MaterialTheme.typography.labelLarge,
                    icon = painterResource(id = R.drawable.ic_arrow_next),
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Maps its parameters onto FormInputLayout: otpTextFieldIsEnabled becomes the validator,
 * otpValidation decides whether the Done action is active, and onCloseClicked receives each
 * ValidationResult from the field.
 */
@Composable
private fun EnterOtpForm(
    otpTextFieldValue: State<String>,
    onOtpTextFieldValueChanged: (String) -> Unit,
    otpTextFieldIsEnabled: (String) -> ValidationResult,
    otpValidation: State<Boolean>,
    onNextClicked: () -> Unit,
    onCloseClicked: (ValidationResult) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts from the default text style and only centres the digits.
    val textStyle = MaterialTheme.typography.headlineSmall.copy(textAlign = TextAlign.Center)

    // The error is shown once the field was left, or while it is focused with a value
    val errorVisibility: (String, Boolean, Boolean) -> FieldStatus = remember {
        { value, isFocused, isTouched ->
            if (!isTouched && (!isFocused || value.isEmpty())) FieldStatus.Neutral else FieldStatus.Error
        }
    }

    // Input uses a number keyboard with maxLength 4, and Done calls onNextClicked, the same
    // handler as the Next button. For example, an untouched, unfocused field gets Neutral from
    // statusFor even with text in it, and once touched it gets Error.
    FormInputLayout(
        value = otpTextFieldValue,
        onValueChange = onOtpTextFieldValueChanged,
        field = FormInputField(
            validator = otpTextFieldIsEnabled,
            statusFor = errorVisibility,
            onStatusChange = onCloseClicked,
        ),
        modifier = modifier,
        options = FormInputOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
            imeActionEnabled = otpValidation,
            onImeAction = onNextClicked,
            maxLength = 4,
        ),
        textStyle = textStyle,
    )
}
