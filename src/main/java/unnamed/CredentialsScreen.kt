/*
 * Builds a password-creation screen inside an onboarding wave layout. CredentialsScreen reads the
 * current PasswordUiState and passes it to CredentialsScreenContent, which lays out a description,
 * a password field, a confirm-password field, an instructions link and footer buttons. Each field
 * composable wraps its validator and error rule in a FormInputField and hands it to
 * FormInputLayout. The confirm field's keyboard Done action uses the same callback and enabled
 * flag as the footer sign-on button. Text changes, validation results and clicks all go back to
 * lambdas and States held in PasswordUiState, so the screen keeps no state of its own.
 */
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
 * Confirm-password field. Its validation results go to errorState, which the caller binds to the
 * same onPasswordValidated handler the first field uses, so both fields report through one
 * callback.
 */
@Composable
private fun CredentialsConfirmPasswordForm(
	state: State<String>,
	signOn: (String) -> Unit,
	helperText: (String) -> ValidationResult,
	errorState: (ValidationResult) -> Unit,
	signOnState: State<Boolean>,
	doSignOn: () -> Unit,
	modifier: Modifier = Modifier
) {
	val formState = FormInputField(
		label = stringResource(R.string.confirm_password_label),
		placeholder = "*",
		validator = helperText,
		// The indicator shows once the field was left, or while focused with text entered
		statusFor = { text: String, hasFocus: Boolean, isError: Boolean ->
			if (isError || (hasFocus && text.isNotEmpty())) FieldStatus.Error
			else FieldStatus.Neutral
		},
		onStatusChange = errorState
	)

	// The Done action reads signOnState, the same State that enables the sign-on button, so both
	// always follow one flag.
	FormInputLayout(
		value = state,
		onValueChange = signOn,
		field = formState,
		modifier = modifier.fillMaxWidth(),
		options = FormInputOptions(
			keyboardType = KeyboardType.Password,
			isPassword = true,
			autoFocus = true,
			imeAction = ImeAction.Done,
			imeActionEnabled = signOnState,
			onImeAction = doSignOn
		)
	)
}

/**
 * First password field. It uses the same FormInputField setup and error rule as the confirm field,
 * but it passes no IME action or action callback to FormInputOptions.
 */
@Composable
private fun CredentialsPasswordForm(
	state: State<String>,
	signOn: (String) -> Unit,
	helperText: (String) -> ValidationResult,
	errorState: (ValidationResult) -> Unit,
	modifier: Modifier = Modifier
) {
	val formState = FormInputField(
		label = stringResource(R.string.password_label),
		placeholder = "*",
		validator = helperText,
		// The indicator shows once the field was left, or while focused with text entered
		statusFor = { text: String, hasFocus: Boolean, isError: Boolean ->
			if (isError || (hasFocus && text.isNotEmpty())) FieldStatus.Error
			else FieldStatus.Neutral
		},
		onStatusChange = errorState
	)

	// Both fields set autoFocus. Which one actually receives focus is decided inside
	// FormInputLayout.
	FormInputLayout(
		value = state,
		onValueChange = signOn,
		field = formState,
		modifier = modifier.fillMaxWidth(),
		options = FormInputOptions(
			keyboardType = KeyboardType.Password,
			isPassword = true,
			autoFocus = true
		)
	)
}

/**
 * Reading uiState.value during composition makes this function recompose whenever the State
 * receives a new PasswordUiState, and it passes that snapshot down.
 */
@Composable
fun CredentialsScreen(
	uiState: State<PasswordUiState>,
) {
	val currentState = uiState.value

	CredentialsScreenContent(
		state = currentState
	)
}

/**
 * Stateless layout that takes an already-read PasswordUiState, so it can be composed with any
 * state instance.
 */
@Composable
private fun CredentialsScreenContent(
	state: PasswordUiState,
	modifier: Modifier = Modifier
) {
	// Body order is description, a Dimensions.size6 spacer, password field, confirm field, then
	// the instructions link aligned to the start. verticalArrangement also spaces the body items
	// by Dimensions.size32.
	OnboardingWaveBase(
		iconRes = R.drawable.credentials_background,
		title = stringResource(R.string.credentials_title),
		verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
		contentBody = {
			Text(
				text = stringResource(R.string.credentials_description),
				color = getAppColors().secondaryText,
				fontSize = 14.sp,
				textAlign = TextAlign.Center,
				style = MaterialTheme.typography.bodyMedium
			)
			Spacer(modifier = Modifier.height(Dimensions.size6))

			CredentialsPasswordForm(
				state = state.passwordTextFieldValue,
				signOn = state.updatePasswordTextFieldValue,
				helperText = state.passwordValidation,
				errorState = state.onPasswordValidated
			)
			CredentialsConfirmPasswordForm(
				state = state.confirmPasswordTextFieldValue,
				signOn = state.updateConfirmPasswordTextFieldValue,
				helperText = state.confirmPasswordValidation,
				errorState = state.onPasswordValidated,
				signOnState = state.isButtonToCommunicationEnabled,
				doSignOn = state.onButtonToCommunicationClicked
			)

			TextButton(
				label = stringResource(R.string.credentials_link),
				onClicked = state.onShowPasswordInstructionsClicked,
				modifier = Modifier.align(Alignment.Start),
				icon = painterResource(R.drawable.credentials_link_icon),
				textColor = getAppColors().accent
			)
		},
		contentFooter = {
			Column(
				modifier = Modifier.fillMaxWidth(),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// The back action sits above the sign-on button and is given no enabled flag.
				TextButton(
					label = stringResource(R.string.credentials_secondary_action),
					onClicked = state.onBackButtonClicked,
					icon = painterResource(R.drawable.credentials_secondary_action_icon)
				)
				// enabled takes the State itself rather than its value, so the button follows
				// every change to isButtonToCommunicationEnabled.
				FilledButton(
					label = stringResource(R.string.credentials_sign_on),
					onClicked = state.onButtonToCommunicationClicked,
					enabled = state.isButtonToCommunicationEnabled,
					icon = painterResource(R.drawable.credentials_sign_on_icon)
				)
			}
		},
		modifier = modifier
	)
}
