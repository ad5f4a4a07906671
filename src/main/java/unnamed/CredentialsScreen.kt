package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.unit.sp

/**
 * Confirm-password field. Unlike the password field, it takes the sign-on state and can start
 * sign-on from the keyboard's action key through doSignOn.
 */
@Composable
private fun CredentialsConfirmPasswordForm(
	state: State<String>,
	signOn: (String) -> Unit,
	helperText: (String) -> DisplayTextProvider,
	errorState: (DisplayTextProvider) -> Unit,
	signOnState: State<Boolean>,
	doSignOn: () -> Unit,
	modifier: Modifier = Modifier
) {
	val appearance = FieldAppearance.standard()
	val formState = FormFieldConfig(
		label = stringResource(StringRes.confirm_password_label),
		marker = "*",
		helperText = helperText,
		// The indicator shows on error, or while focused with text entered
		stateStrategy = { text: String, hasFocus: Boolean, isError: Boolean ->
			if (isError || (hasFocus && text.isNotEmpty())) IndicatorVisibility.Visible
			else IndicatorVisibility.Hidden
		},
		validator = errorState
	)

	// isError reads signOnState, the same State that enables the sign-on button, so both always
	// follow one flag.
	formInputLayout(
		state = state,
		signOn = signOn,
		formState = formState,
		modifier = modifier.fillMaxWidth(),
		style = InputOptions(
			keyboardType = KeyboardType.Password,
			autoFocus = true,
			imeAction = ImeAction.Done,
			isError = signOnState,
			onDone = doSignOn
		),
		appearance = appearance
	)
}

/**
 * Password field. It sets no imeAction or onDone, so the keyboard action never signs on from here.
 */
@Composable
private fun CredentialsPasswordForm(
	state: State<String>,
	signOn: (String) -> Unit,
	helperText: (String) -> DisplayTextProvider,
	errorState: (DisplayTextProvider) -> Unit,
	modifier: Modifier = Modifier
) {
	val appearance = FieldAppearance.standard()
	val formState = FormFieldConfig(
		label = stringResource(StringRes.password_label),
		marker = "*",
		helperText = helperText,
		// The indicator shows on error, or while focused with text entered
		stateStrategy = { text: String, hasFocus: Boolean, isError: Boolean ->
			if (isError || (hasFocus && text.isNotEmpty())) IndicatorVisibility.Visible
			else IndicatorVisibility.Hidden
		},
		validator = errorState
	)

	formInputLayout(
		state = state,
		signOn = signOn,
		formState = formState,
		modifier = modifier.fillMaxWidth(),
		style = InputOptions(
			keyboardType = KeyboardType.Password,
			autoFocus = true
		),
		appearance = appearance
	)
}

/**
 * Reading uiState.value here makes the screen recompose whenever a new CredentialsUiState is set.
 */
@Composable
fun CredentialsScreen(
	uiState: State<CredentialsUiState>,
) {
	val currentState = uiState.value

	CredentialsScreenContent(
		state = currentState
	)
}

@Composable
private fun CredentialsScreenContent(
	state: CredentialsUiState,
	modifier: Modifier = Modifier
) {
	// Both password fields send their results to the same onValidationResult callback. The
	// indicator rule is repeated in each form, so a change to one should be made in the other as
	// well.
	OnboardingWaveBase(
		backgroundRes = Drawables.credentials_background,
		headline = stringResource(StringRes.credentials_title),
		contentArrangement = Arrangement.spacedBy(Dimensions.sectionSpacing),
		bottomSheetContent = {
			Text(
				text = stringResource(StringRes.credentials_description),
				color = getAppColors().secondaryText,
				fontSize = 14.sp,
				textAlign = TextAlign.Center,
				style = MaterialTheme.typography.c()
			)
			Spacer(modifier = Modifier.height(Dimensions.textSpacing))

			CredentialsPasswordForm(
				state = state.password,
				signOn = state.onPasswordChange,
				helperText = state.passwordHelperText,
				errorState = state.onValidationResult
			)
			CredentialsConfirmPasswordForm(
				state = state.confirmPassword,
				signOn = state.onConfirmPasswordChange,
				helperText = state.confirmPasswordHelperText,
				errorState = state.onValidationResult,
				signOnState = state.signOnState,
				doSignOn = state.onSignOn
			)

			TextButton(
				text = stringResource(StringRes.credentials_link),
				onClick = state.onLinkClick,
				modifier = Modifier.c(Alignment.Start),
				icon = painterResource(Drawables.credentials_link_icon),
				color = getAppColors().accent
			)
		},
		bottomActionContent = {
			Column(
				modifier = Modifier.fillMaxWidth(),
				verticalArrangement = Arrangement.SpaceBetween,
				horizontalAlignment = Alignment.CenterVertically
			) {
				TextButton(
					text = stringResource(StringRes.credentials_secondary_action),
					onClick = state.onSecondaryClick,
					icon = painterResource(Drawables.credentials_secondary_action_icon)
				)
				// enabled takes the State itself rather than its value, so the button follows
				// every change to signOnState.
				FilledButton(
					text = stringResource(StringRes.credentials_sign_on),
					onClick = state.onSignOn,
					enabled = state.signOnState,
					iconPainter = painterResource(Drawables.credentials_sign_on_icon)
				)
			}
		},
		modifier = modifier
	)
}
