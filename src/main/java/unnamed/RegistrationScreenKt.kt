/*
 * Lays out the registration screen: a description, a phone field with a fixed +30 prefix, an email
 * field, and back and forward buttons, all driven by one RegistrationUiState. Each field passes
 * its text State, update callback, validator and status callback to FormInputLayout. It also
 * passes a statusFor lambda that maps text and focus history to Error or Neutral. Typed text
 * leaves through the state's update callbacks and comes back as State values. The email field's
 * Done key and the forward button share one enabled State and one click handler.
 */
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
 * Email input with an email keyboard and a Done action. Unlike the phone form it has no IME
 * defaults, so the caller must supply both the enabled State and the handler that Done runs.
 */
@Composable
private fun RegistrationEmailForm(
    textFieldValue: State<String>,
    onTextFieldValueChanged: (String) -> Unit,
    validation: (String) -> ValidationResult,
    onStateChanged: (ValidationResult) -> Unit,
    imeActionEnabled: State<Boolean>,
    onImeAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // validator and statusFor are separate inputs: the first sees only the text and yields a
    // ValidationResult for onStatusChange, while the second also sees focus flags and yields a
    // FieldStatus.
    FormInputLayout(
        value = textFieldValue,
        onValueChange = onTextFieldValueChanged,
        field = FormInputField(
            label = stringResource(R.string.registrationEmailLabel),
            validator = validation,
            statusFor = remember { emailValidation },
            onStatusChange = onStateChanged,
        ),
        modifier = modifier,
        options = FormInputOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
            imeActionEnabled = imeActionEnabled,
            onImeAction = onImeAction,
        ),
    )
}

/**
 * Shown if the field was focused earlier on this screen, or is focused now with non-blank text. A
 * focused, blank field that was never focused before is Neutral. The getter returns a new lambda
 * on every read, so callers wrap it in remember to keep one instance across recompositions.
 */
private val emailValidation
    get() =
        { text: String, isFocused: Boolean, hasFocusedBeforeInScreen: Boolean ->
            if (hasFocusedBeforeInScreen ||
                (isFocused && !text.isBlank())
            ) {
                // This lambda never checks whether the text is valid; it reads only blankness and
                // focus. Example: focused, text "a", no earlier focus gives Error; focused, text "
                // ", no earlier focus gives Neutral.
                FieldStatus.Error
            } else {
                FieldStatus.Neutral
            }
        }

/**
 * Phone input with a Phone keyboard, limited to 10 characters by maxLength. The +30 prefix is a
 * separate Text, not part of the value. By default the IME action stays enabled through a
 * remembered State and has a null handler.
 */
@Composable
fun RegistrationPhoneForm(
    textFieldValue: State<String>,
    onTextFieldValueChanged: (String) -> Unit,
    validation: (String) -> ValidationResult,
    onStateChanged: (ValidationResult) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Default,
    imeActionEnabled: State<Boolean> = remember { mutableStateOf(true) },
    onImeAction: (() -> Unit)? = null,
) {
    // The placeholder is the literal "*". In the prefix, padding before background sets the outer
    // gap, and padding after it sets the badge's inner space.
    FormInputLayout(
        value = textFieldValue,
        onValueChange = onTextFieldValueChanged,
        field = FormInputField(
            label = stringResource(R.string.registrationPhoneLabel),
            placeholder = "*",
            validator = validation,
            statusFor = remember { phoneValidation },
            onStatusChange = onStateChanged,
        ),
        modifier = modifier,
        options = FormInputOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = imeAction,
            imeActionEnabled = imeActionEnabled,
            onImeAction = onImeAction,
            maxLength = 10,
        ),
        prefix = {
            Text(
                text = "+30",
                modifier = Modifier
                    .padding(end = Dimensions.size8)
                    .background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.small)
                    .padding(
                        horizontal = Dimensions.prefixHorizontalPadding,
                        vertical = Dimensions.size16,
                    ),
                fontSize = 16.sp,
            )
        },
    )
}

/**
 * Same rule as emailValidation, kept as its own getter, so changing one rule leaves the other
 * alone. Reading it builds a new lambda each time, which is why the call site remembers it.
 */
private val phoneValidation
    get() =
        { text: String, isFocused: Boolean, hasFocusedBeforeInScreen: Boolean ->
            if (hasFocusedBeforeInScreen ||
                (isFocused && !text.isBlank())
            ) {
                FieldStatus.Error
            } else {
                FieldStatus.Neutral
            }
        }

@Composable
fun RegistrationScreen(
    uiState: State<RegistrationUiState>,
) {
    // Reading uiState.value here ties recomposition to the State, and the content below gets a
    // plain snapshot.
    RegistrationScreenContent(state = uiState.value)
}

/**
 * The phone form keeps its IME defaults here, so only the email field can trigger the forward
 * action from the keyboard.
 */
@Composable
private fun RegistrationScreenContent(
    state: RegistrationUiState,
    modifier: Modifier = Modifier,
) {
    // Both fields report through the same onNumberAndEmailTextFieldsStateChanged callback. The
    // email field's Done action is enabled by and calls the same objects that enable and handle the
    // forward button.
    OnboardingWaveBase(
        modifier = modifier,
        iconRes = R.drawable.registrationHeaderImage,
        title = stringResource(R.string.registrationHeader),
        contentBody = {
            Text(
                text = stringResource(R.string.registrationDescription),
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
                imeActionEnabled = state.isButtonToCredentialsEnabled,
                onImeAction = state.onButtonToCredentialsClicked,
                modifier = Modifier.fillMaxWidth(),
            )
        },
        contentFooter = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The back button gets only a click handler; no enabled State is passed to it
                // here.
                TextButton(
                    label = stringResource(id = R.string.registrationBackButton),
                    icon = painterResource(id = R.drawable.backButtonIcon),
                    onClicked = state.onBackButtonClicked,
                )
                // Enabled by the same State that enables the email field's Done action, so
                // changing one changes both.
                FilledButton(
                    label = stringResource(id = R.string.registrationToCredentialsButton),
                    icon = painterResource(id = R.drawable.forwardButtonIcon),
                    onClicked = state.onButtonToCredentialsClicked,
                    enabled = state.isButtonToCredentialsEnabled,
                )
            }
        },
    )
}
