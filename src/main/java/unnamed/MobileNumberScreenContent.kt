/*
 * Renders the first password-reset step entirely from a MobileNumberUiState that provides both
 * values and callbacks. The phone field validates through validatePhoneNumber and reports its
 * validity through setPhoneNumberValidity. state.isValid gates both the Continue button and the
 * keyboard's Done action, and both call onContinue. System back and the Back text button both call
 * onBack.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

/**
 * Step 1 of the password reset: the mobile number of the account. Continue is enabled while the
 * number is valid; the keyboard's Done action continues under the same condition.
 */
@Composable
fun MobileNumberScreenContent(uiState: State<MobileNumberUiState>) {
    val state = uiState.value
    // System back goes to state.onBack rather than the default back handling.
    BackHandler(onBack = state.onBack)
    // The background comes before statusBarsPadding, so the colour also fills behind the status
    // bar. imePadding and the padding come after verticalScroll, so they pad the scrolled content
    // and the field can be scrolled above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(top = Dimensions.topPadding, bottom = Dimensions.screenPadding),
        verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.resetPasswordMobileTitle),
            modifier = Modifier.padding(horizontal = Dimensions.screenPadding),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.titleStyle,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.resetPasswordMobileDescription),
            modifier = Modifier.padding(horizontal = Dimensions.screenPadding),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyStyle,
            textAlign = TextAlign.Center
        )
        // statusFor gives Error once the field is touched, or while it is focused with any text,
        // and Neutral otherwise. For example, focused and empty gives Neutral, and focused with
        // "69" gives Error. Input is capped at 10 characters. imeActionEnabled receives the State
        // itself, not its value.
        FormInputLayout(
            value = state.phoneNumber,
            onValueChange = state.updatePhoneNumber,
            field = FormInputField(
                label = stringResource(R.string.loginNumberLabel),
                validator = state.validatePhoneNumber,
                statusFor = { value, focused, touched ->
                    if (touched || (focused && value.isNotEmpty())) FieldStatus.Error else FieldStatus.Neutral
                },
                onStatusChange = state.setPhoneNumberValidity
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.screenPadding),
            options = FormInputOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
                imeActionEnabled = state.isValid,
                onImeAction = state.onContinue,
                maxLength = 10,
                autoFocus = true
            ),
            prefix = { Icon(painter = painterResource(R.drawable.accountIcon), contentDescription = null) }
        )
        // Reading isValid.value here makes the button recompose as validity changes.
        AppButtons.FilledButton(
            text = stringResource(R.string.resetPasswordMobileContinue),
            onClick = state.onContinue,
            enabled = state.isValid.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.screenPadding)
        )
        // Same callback as system back, so both leave the step the same way.
        AppButtons.TextButton(
            text = stringResource(R.string.resetPasswordMobileBack),
            onClick = state.onBack,
            textColor = AppTheme.colors.textPrimary
        )
    }
}
