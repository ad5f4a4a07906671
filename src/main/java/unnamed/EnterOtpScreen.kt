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

/**
 * Takes the State rather than its value so that reading it here ties recomposition to each new
 * EnterOtpUiState.
 */
@Composable
fun EnterOtpScreen(
    uiState: State<EnterOtpUiState>,
) {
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
    // The description, OTP field and resend row go in the scrolling content; Cancel and Next sit
    // in bottomContent.
    OnboardingWaveBase(
        imageRes = R.drawable.img_onboarding_otp,
        title = stringResource(id = R.string.enter_otp_title),
        content = {
            Text(
                text = stringResource(id = state.descriptionResId.value),
                color = appColors().textPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            EnterOtpForm(
                otpTextFieldValue = state.otpValue,
                onOtpTextFieldValueChanged = state.onOtpValueChanged,
                otpTextFieldIsEnabled = state.otpValidator,
                otpValidation = state.isOtpValid,
                onNextClicked = state.onNextClicked,
                onCloseClicked = state.onValidationResult,
                modifier = Modifier.fillMaxWidth(),
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxSize(),
            ) {
                // Resend is enabled only while state.isResendEnabled is true, and the timer text
                // shows next to it.
                AppTextButton(
                    text = stringResource(id = R.string.enter_otp_resend),
                    onClick = state.onResendClicked,
                    enabled = state.isResendEnabled,
                    textStyle = MaterialTheme.typography.labelLarge,
                    icon = painterResource(id = R.drawable.ic_otp_resend),
                )
                Text(
                    text = state.resendTimerText.value,
                    color = appColors().textPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        },
        bottomContent = {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                AppTextButton(
                    text = stringResource(id = R.string.enter_otp_cancel),
                    onClick = state.onCancelClicked,
                    textStyle = MaterialTheme.typography.labelLarge,
                )
                // Next is gated by the same isOtpValid state as the keyboard Done action in
                // EnterOtpForm, so both ways forward need a valid code.
                AppButton(
                    text = stringResource(id = R.string.next),
                    onClick = state.onNextClicked,
                    enabled = state.isOtpValid,
                    textStyle = MaterialTheme.typography.labelLarge,
                    icon = painterResource(id = R.drawable.ic_arrow_next),
                )
            }
        },
        modifier = modifier.withOnboardingInsets(),
    )
}

/**
 * otpTextFieldIsEnabled is used as the validator, and each ValidationResult it returns goes to
 * onCloseClicked.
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
    // Starts from the default OTP style and only centres the digits.
    val textStyle = OtpFieldStyle.default().copy(textAlign = TextAlign.Center)

    // The error is shown when forced, or once a non-empty value has been touched
    val errorVisibility: (String, Boolean, Boolean) -> ErrorVisibility = remember {
        { value, isTouched, isForced ->
            if (!isForced && (!isTouched || value.isEmpty())) ErrorVisibility.Hidden else ErrorVisibility.Shown
        }
    }

    // This is a four-digit numeric code, and Done calls onNextClicked only while otpValidation is
    // true.
    OtpTextField(
        value = otpTextFieldValue,
        onValueChange = onOtpTextFieldValueChanged,
        validation = OtpInputValidation(
            validator = otpTextFieldIsEnabled,
            errorVisibility = errorVisibility,
            onValidated = onCloseClicked,
        ),
        modifier = modifier,
        config = OtpFieldConfig(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
            imeActionEnabled = otpValidation,
            onImeAction = onNextClicked,
            length = 4,
        ),
        textStyle = textStyle,
    )
}
