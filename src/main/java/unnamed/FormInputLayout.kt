/*
 * Draws an outlined single-line text field whose value comes from the caller as state and goes
 * back through onValueChange, while focus and touched flags live in the composable. The field's
 * validator runs on every composition, its result is reported whenever the text changes, and a
 * failure's message shows under the field only when statusFor judges the field an Error.
 * FormInputField carries the checks and FormInputOptions the keyboard, length, IME and focus
 * settings.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/** Whether a field shows its validation result. */
enum class FieldStatus { Neutral, Error }

/**
 * What a form field is and how it is checked: [validator] runs on every value, [statusFor] gets
 * (value, focused, touched = focused before and left) and decides whether a failure shows, and
 * [onStatusChange] receives each result.
 */
class FormInputField(
    val label: String? = null,
    val validator: (String) -> ValidationResult,
    val statusFor: (String, Boolean, Boolean) -> FieldStatus,
    val onStatusChange: (ValidationResult) -> Unit,
    val placeholder: String? = null,
)

/** Keyboard and input options of a form field; the IME action runs only while [imeActionEnabled]. */
class FormInputOptions(
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default,
    val isPassword: Boolean = false,
    val imeActionEnabled: State<Boolean>? = null,
    val onImeAction: (() -> Unit)? = null,
    val maxLength: Int? = null,
    val autoFocus: Boolean = false,
)

/** A labelled text field that validates its value and shows the failure's message under it. */
@Composable
fun FormInputLayout(
    value: State<String>,
    onValueChange: (String) -> Unit,
    field: FormInputField,
    modifier: Modifier = Modifier,
    options: FormInputOptions = FormInputOptions(),
    textStyle: TextStyle = LocalTextStyle.current,
    prefix: (@Composable () -> Unit)? = null,
) {
    /**
     * focused follows the current focus; touched turns true once the field loses focus after
     * having had it, and stays true while this composable is remembered.
     */
    var focused by remember { mutableStateOf(false) }
    var touched by remember { mutableStateOf(false) }
    val text = value.value
    val result = field.validator(text)
    /**
     * Keyed on the text, so onStatusChange runs on first composition and after each text change,
     * not on every recomposition with the same value.
     */
    LaunchedEffect(text) { field.onStatusChange(result) }
    /**
     * A failure's message shows only if statusFor returns Error for the current text, focus and
     * touched flags; a rule that returns Error only when touched keeps errors hidden until the
     * user first leaves the field.
     */
    val error = (result as? ValidationResult.Failure)?.error
        ?.takeIf { field.statusFor(text, focused, touched) == FieldStatus.Error }
    val focusRequester = remember { FocusRequester() }
    /**
     * Focus is requested once, on first composition, only when autoFocus is set.
     */
    if (options.autoFocus) LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Column(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            prefix?.invoke()
            // Input is cut to its first maxLength characters before reaching onValueChange, and
            // passes unchanged with no maxLength; the IME action runs when imeActionEnabled is
            // absent or true.
            OutlinedTextField(
                value = text,
                onValueChange = { onValueChange(options.maxLength?.let(it::take) ?: it) },
                modifier = Modifier.weight(1f).focusRequester(focusRequester).onFocusChanged {
                    // touched is set before focused is updated because it compares the old focus
                    // with the new one: going from focused to unfocused marks the field touched.
                    if (focused && !it.isFocused) touched = true
                    focused = it.isFocused
                },
                textStyle = textStyle,
                label = field.label?.let { { Text(it) } },
                placeholder = field.placeholder?.let { { Text(it) } },
                isError = error != null,
                visualTransformation = if (options.isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                keyboardOptions = KeyboardOptions(keyboardType = options.keyboardType, imeAction = options.imeAction),
                keyboardActions = KeyboardActions(onAny = {
                    if (options.imeActionEnabled?.value != false) options.onImeAction?.invoke()
                }),
                singleLine = true,
            )
        }
        if (error != null) {
            Text(text = error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}
