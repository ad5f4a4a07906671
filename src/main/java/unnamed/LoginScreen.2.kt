/*
 * Builds the login screen from a LoginFormState that supplies all field values, callbacks and
 * flags. LoginScreen reads the state once and hands it to LoginScreenContent, which lays out a
 * scrolling column: logo, badge, titles, the number and password fields, the login and secondary
 * buttons, and a registration footer. Each field is a FormInputLayout whose FormInputField pairs a
 * validator from the state with a local status function that maps the result to a FieldStatus. The
 * password validator also reads the current number value, and the results of both fields go to
 * setLoginEnabled. The login button's enabled flag and the keyboard Done action both read the
 * loginEnabled state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Phone keyboard with input capped at 10 characters. Validation results go to the same
 * setLoginEnabled callback the password form uses, so that receiver gets results from both fields.
 */
@Composable
private fun LoginNumberForm(
    value: State<String>,
    onValueChange: (String) -> Unit,
    onValidate: (String) -> ValidationResult,
    onValidationResult: (ValidationResult) -> Unit,
    modifier: Modifier = Modifier
) = FormInputLayout(
    value = value,
    onValueChange = onValueChange,
    field = FormInputField(
        label = stringResource(R.string.loginNumberLabel),
        validator = onValidate,
        statusFor = ::numberValidation,
        onStatusChange = onValidationResult
    ),
    modifier = modifier,
    options = FormInputOptions(
        keyboardType = KeyboardType.Phone,
        maxLength = 10
    ),
    prefix = { Icon(painter = painterResource(R.drawable.accountIcon), contentDescription = null) }
)

/**
 * @return [FieldStatus.Error] (the failure shows) if [bypass] is set, or if [checkPattern] is set and
 * [value] is not empty; [FieldStatus.Neutral] otherwise
 */
private fun numberValidation(
    value: String,
    checkPattern: Boolean,
    bypass: Boolean
): FieldStatus {
    // Only emptiness is checked. With checkPattern set, "0" and "12345" both give Error, and with
    // bypass set even an empty value gives Error.
    return if (!bypass && (!checkPattern || value.isEmpty())) {
        FieldStatus.Neutral
    } else {
        FieldStatus.Error
    }
}

/**
 * The keyboard's Done action is enabled by the same loginEnabled state as the login button and
 * calls the same onLogin handler, so both ways of submitting follow identical conditions.
 */
@Composable
private fun LoginPasswordForm(
    value: State<String>,
    onValueChange: (String) -> Unit,
    onValidate: (String) -> ValidationResult,
    onValidationResult: (ValidationResult) -> Unit,
    loginEnabled: State<Boolean>,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier
) = FormInputLayout(
    value = value,
    onValueChange = onValueChange,
    field = FormInputField(
        label = stringResource(R.string.loginPasswordLabel),
        validator = onValidate,
        statusFor = ::passwordValidation,
        onStatusChange = onValidationResult
    ),
    modifier = modifier,
    options = FormInputOptions(
        keyboardType = KeyboardType.Password,
        isPassword = true,
        imeAction = ImeAction.Done,
        imeActionEnabled = loginEnabled,
        onImeAction = onSubmit
    ),
    prefix = { Icon(painter = painterResource(R.drawable.passwordIcon), contentDescription = null) }
)

/**
 * @return [FieldStatus.Error] (the failure shows) if [bypass] is set, or if [checkPattern] is set and
 * [value] is not empty; [FieldStatus.Neutral] otherwise
 */
private fun passwordValidation(
    value: String,
    checkPattern: Boolean,
    bypass: Boolean
): FieldStatus {
    // Same logic as numberValidation. For example, bypass=false with checkPattern=false gives
    // Neutral for any value, and checkPattern=true gives Neutral for "" but Error for "abc".
    return if (!bypass && (!checkPattern || value.isEmpty())) {
        FieldStatus.Neutral
    } else {
        FieldStatus.Error
    }
}

/**
 * Public entry point; the State wrapper keeps the state object's replacement observable here.
 */
@Composable
fun LoginScreen(uiState: State<LoginFormState>) {
    // Reading value inside composition subscribes to the state, so assigning a new LoginFormState
    // recomposes the whole content.
    LoginScreenContent(state = uiState.value)
}

/**
 * The opt-in is needed because the footer uses FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LoginScreenContent(state: LoginFormState, modifier: Modifier = Modifier) {
    // Modifiers apply in order. The system-bar insets come before verticalScroll, so they shrink
    // the scroll viewport. imePadding and the fixed padding come after it, so they are added
    // inside the scrolled content, which lets the fields scroll clear of the keyboard.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(top = Dimensions.topPadding, bottom = Dimensions.screenPadding),
        verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio(11f) makes the width eleven times the height, so capping the height at
        // logoSize also caps the width at 11 × logoSize.
        Image(
            painter = painterResource(R.drawable.loginLogo),
            contentDescription = null,
            modifier = Modifier
                .padding(Dimensions.screenPadding)
                .heightIn(max = Dimensions.logoSize)
                .aspectRatio(11f),
            contentScale = ContentScale.Fit
        )

        // Box draws its children in order. The badge background is drawn first, underneath, and
        // the account icon is centered on top of it.
        Box(contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(R.drawable.iconBackground),
                contentDescription = null,
                modifier = Modifier.size(Dimensions.badgeSize),
                tint = AppTheme.colors.badgeTint
            )
            Icon(
                painter = painterResource(R.drawable.accountIcon),
                contentDescription = null,
                modifier = Modifier.size(Dimensions.logoSize),
                tint = AppTheme.colors.iconTint
            )
        }

        // An explicit fontSize and lineHeight override the matching values from titleMedium, so
        // only the other attributes of that style apply.
        Text(
            text = stringResource(R.string.loginTitle),
            modifier = Modifier.padding(horizontal = Dimensions.screenPadding),
            color = AppTheme.colors.textPrimary,
            fontSize = 27.sp,
            textAlign = TextAlign.Center,
            lineHeight = 32.sp,
            style = MaterialTheme.typography.titleMedium
        )

        Text(
            text = stringResource(R.string.loginSubtitle),
            modifier = Modifier.padding(horizontal = Dimensions.screenPadding),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        // spacedBy also adds itemSpacing on both sides of this spacer, so the gap above the number
        // field is formTopSpacing plus twice itemSpacing.
        Spacer(modifier = Modifier.height(Dimensions.formTopSpacing))

        // Number field state comes from numberField, and its current value is also read when the
        // password is validated.
        LoginNumberForm(
            value = state.numberField,
            onValueChange = state.onNumberChanged,
            onValidate = state.numberValidation,
            onValidationResult = state.setLoginEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.screenPadding)
        )

        // The validator is a lambda rather than state.passwordValidation directly, so the number
        // field's value is read when validation runs and not when the screen is composed.
        LoginPasswordForm(
            value = state.passwordField,
            onValueChange = state.onPasswordChanged,
            onValidate = {
                validateInput(state, it)
            },
            onValidationResult = state.setLoginEnabled,
            loginEnabled = state.loginEnabled,
            onSubmit = state.onLogin,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.screenPadding)
        )

        // With the column's spacing, the actual gap here is 16dp plus twice itemSpacing.
        Spacer(modifier = Modifier.height(16.dp))

        // Enabled from loginEnabled, matching the password field's Done action, and calls the same
        // onLogin handler.
        AppButtons.FilledButton(
            text = stringResource(R.string.loginButton),
            onClick = state.onLogin,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.screenPadding),
            enabled = state.loginEnabled.value,
            textStyle = MaterialTheme.typography.titleMedium,
            contentPadding = PaddingValues(horizontal = Dimensions.screenPadding, vertical = Dimensions.itemSpacing)
        )

        // Always enabled, unlike the login button. It only navigates through
        // onNavigateToResetPassword.
        AppButtons.TextButton(
            text = stringResource(R.string.loginSecondaryAction),
            onClick = state.onNavigateToResetPassword,
            textStyle = MaterialTheme.typography.titleMedium.copy(textDecoration = TextDecoration.Underline),
            textColor = AppTheme.colors.textPrimary,
            contentPadding = PaddingValues(horizontal = Dimensions.screenPadding, vertical = Dimensions.itemSpacing)
        )

        Spacer(modifier = Modifier.weight(1f))

        // The footer appears only while isInitialized is false. Reading value here makes it appear
        // or disappear when that flag changes.
        if (!state.isInitialized.value) {
            HorizontalDivider()
            // FlowRow moves the link to a new line when the text and link don't fit side by side;
            // footerSpacing then separates the two lines.
            FlowRow(
                modifier = Modifier.padding(horizontal = Dimensions.screenPadding),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.spacedBy(Dimensions.footerSpacing),
                itemVerticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.loginFooterText),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                AppButtons.TextButton(
                    text = stringResource(R.string.loginFooterLink),
                    onClick = state.onNavigateToRegister,
                    fontSize = 14.sp,
                    textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                    textColor = AppTheme.colors.link,
                    contentPadding = PaddingValues(horizontal = Dimensions.linkPadding)
                )
            }
        }
    }
}

/**
 * it is the password as passed by the field's validator; the number is read fresh from numberField
 * on each call.
 */
private fun validateInput(
    state: LoginFormState,
    it: String
): ValidationResult {
    return state.passwordValidation(it, state.numberField.value)
}
