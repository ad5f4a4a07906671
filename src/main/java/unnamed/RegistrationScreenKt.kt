package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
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
 * Email input with an email keyboard and a Done IME action; focus state and the focus callback
 * come from the caller and have no defaults.
 */
@Composable
private fun RegistrationEmailForm(
    textFieldValue: State<String>,
    onTextFieldValueChanged: (String) -> Unit,
    validation: (String) -> ValidationState,
    onStateChanged: (ValidationState) -> Unit,
    isFocused: State<Boolean>,
    onFocusChanged: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Built once and passed into the layout so every part of the field uses the same style.
    val style = FormInputDefaults.style()
    FormInputLayout(
        textFieldValue = textFieldValue,
        onTextFieldValueChanged = onTextFieldValueChanged,
        config = FormInputConfig(
            label = stringResource(ResourceIds.registrationEmailLabel),
            validation = validation,
            validate = remember { emailValidation },
            onStateChanged = onStateChanged,
        ),
        modifier = modifier,
        options = FieldOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
            isFocused = isFocused,
            onFocusChanged = onFocusChanged,
        ),
        style = style,
    )
}

/**
 * Valid if the field was focused earlier on this screen, or is focused now with non-blank text. A
 * focused, blank field that was never focused before is Invalid. The getter returns a new lambda
 * on every read, so callers wrap it in remember to keep one instance across recompositions.
 */
private val emailValidation
    get() =
        { text: String, isFocused: Boolean, hasFocusedBeforeInScreen: Boolean ->
            if (hasFocusedBeforeInScreen ||
                (isFocused && !text.isBlank())
            ) {
                FieldValidity.Valid
            } else {
                FieldValidity.Invalid
            }
        }

/**
 * Phone input limited to 10 characters, with "+30" drawn as a separate prefix label. By default it
 * is treated as focused and has no focus callback.
 */
@Composable
fun RegistrationPhoneForm(
    textFieldValue: State<String>,
    onTextFieldValueChanged: (String) -> Unit,
    validation: (String) -> ValidationState,
    onStateChanged: (ValidationState) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Default,
    isFocused: State<Boolean> = remember { mutableStateOf(true) },
    onFocusChanged: (() -> Unit)? = null,
) {
    // The prefix reads this same style, so its background colour, shape and vertical padding match
    // the field container.
    val style = FormInputDefaults.style()

    FormInputLayout(
        textFieldValue = textFieldValue,
        onTextFieldValueChanged = onTextFieldValueChanged,
        config = FormInputConfig(
            label = stringResource(ResourceIds.registrationPhoneLabel),
            placeholder = "*",
            validation = validation,
            validate = remember { phoneValidation },
            onStateChanged = onStateChanged,
        ),
        modifier = modifier,
        options = FieldOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = imeAction,
            isFocused = isFocused,
            onFocusChanged = onFocusChanged,
            maxLength = 10,
        ),
        style = style,
        prefix = {
            Text(
                text = "+30",
                modifier = Modifier
                    .padding(end = Dimensions.size8)
                    .background(style.containerColor(), style.shape())
                    .padding(
                        horizontal = Dimensions.prefixHorizontalPadding,
                        vertical = style.verticalPadding,
                    ),
                fontSize = 16.sp,
            )
        },
    )
}

/**
 * Same rule as the email check: Valid once the field has been focused before on this screen, or
 * while it is focused and not blank.
 */
private val phoneValidation
    get() =
        { text: String, isFocused: Boolean, hasFocusedBeforeInScreen: Boolean ->
            if (hasFocusedBeforeInScreen ||
                (isFocused && !text.isBlank())
            ) {
                FieldValidity.Valid
            } else {
                FieldValidity.Invalid
            }
        }

@Composable
fun RegistrationScreen(
    uiState: State<RegistrationUiState>,
) {
    // Reading value here subscribes this composition to uiState, so any change to the state
    // redraws the screen.
    RegistrationScreenContent(state = uiState.value)
}

@Composable
private fun RegistrationScreenContent(
    state: RegistrationUiState,
    modifier: Modifier = Modifier,
) {
    // Both fields report through the same onNumberAndEmailTextFieldsStateChanged callback. The
    // email field's focus state and focus callback are the same objects that enable and handle the
    // forward button.
    OnboardingWaveBase(
        modifier = modifier,
        imageRes = ColorTokens2.registrationHeaderImage,
        headerText = stringResource(ResourceIds.registrationHeader),
        middle = {
            Text(
                text = stringResource(ResourceIds.registrationDescription),
                color = appColors().bodyText,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            Spacer(modifier = Modifier.height(Dimensions.size6))

            RegistrationPhoneForm(
                textFieldValue = state.numberTextFieldValue,
                onTextFieldValueChanged = state.updateNumberTextFieldValue,
                validation = state.numberValidation,
                onStateChanged = state.onNumberAndEmailTextFieldsStateChanged,
                modifier = Modifier.fillMaxWidth(),
            )

            RegistrationEmailForm(
                textFieldValue = state.emailTextFieldValue,
                onTextFieldValueChanged = state.updateEmailTextFieldValue,
                validation = state.emailValidation,
                onStateChanged = state.onNumberAndEmailTextFieldsStateChanged,
                isFocused = state.isButtonToCredentialsEnabled,
                onFocusChanged = state.onButtonToCredentialsClicked,
                modifier = Modifier.fillMaxWidth(),
            )
        },
        bottom = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                TextButton(
                    text = stringResource(id = ResourceIds.registrationBackButton),
                    icon = painterResource(id = ColorTokens2.backButtonIcon),
                    onClick = state.onBackButtonClicked,
                )
                // Enabled by the same State that is passed to the email field as isFocused, so
                // changing one changes both.
                FilledButton(
                    text = stringResource(id = ResourceIds.registrationToCredentialsButton),
                    icon = painterResource(id = ColorTokens2.forwardButtonIcon),
                    onClick = state.onButtonToCredentialsClicked,
                    enabled = state.isButtonToCredentialsEnabled,
                )
            }
        },
    )
}
