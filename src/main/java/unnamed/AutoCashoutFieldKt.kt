/*
 * Draws a label and an amount field in one row, an optional content slot below them, and a button
 * under that. The caller holds the raw amount text, and the field shows it with the suffix
 * appended. Each edit goes through applySuffixFilter, which strips the suffix and normalises the
 * amount through MoneyFormatter before calling onValueChange. The caller's value therefore never
 * contains the suffix. The button stays inert while loading or not clickable, and it shows a
 * spinner instead of its label while loading.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Composable
fun AutoCashoutField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    isError: Boolean,
    isClickable: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    suffix: String = " €",
    size: DpSize = DpSize(88.dp, 36.dp),
    shape: Shape = RectangleShape,
    textStyle: TextStyle = AppTheme.typography.fieldText.copy(textAlign = TextAlign.Center),
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    content: @Composable () -> Unit = {},
    buttonColor: Color = AppTheme.colors.buttonBackground,
    textStyleCounter: TextStyle = AppTheme.typography.buttonText,
    textColor: Color = AppTheme.colors.buttonContent,
    onClick: () -> Unit
) {
    // Read during composition so the Done keyboard action can clear focus, which ends editing in
    // the field.
    val focusManager: FocusManager = LocalFocusManager.current

    // The suffix is only shown while there is an amount to show it after
    val displayValue = if(value.text.isEmpty())
        // copy keeps the selection of value, so a cursor at index 2 in "12" still sits before the
        // suffix in "12 €".
        value
    else
        value.copy(text = value.text + suffix)

    fun hideKeyboard(focusManager: FocusManager) {
        focusManager.clearFocus()
    }

    // Turns a displayed edit back into raw text: "123 €" becomes "123", and that result is then
    // normalised. If the edit removed part of the suffix (for example "12 " after a backspace),
    // the text no longer ends with the suffix and is passed on as it is, without normalising.
    fun applySuffixFilter(onValueChange: (TextFieldValue) -> Unit, suffix: String, it: TextFieldValue) {
        val suffixRemoved = if (it.text.endsWith(suffix)) {
            MoneyFormatter.normalizeAmount(it.text.dropLast(suffix.length))
        } else it.text

        // Only the text is replaced, so the selection reported by the field for the displayed text
        // is passed through unchanged.
        onValueChange(
            it.copy(
                text = suffixRemoved,
            )
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.auto_cashout_label),
                modifier = Modifier.padding(end = 8.dp),
                style = AppTheme.typography.labelText,
                color = AppTheme.colors.labelText,
            )

            // Shows the suffixed displayValue but reports suffix-free values upward, and forwards
            // focus changes straight to the caller. The number keyboard's Done action clears
            // focus.
            CustomPaddingOutlinedTextField(
                value = displayValue,
                modifier = Modifier.size(size).onFocusChanged(onFocusChanged),
                onValueChange = { it: TextFieldValue -> applySuffixFilter(onValueChange, suffix, it) },
                enabled = true,
                shape = shape,
                textStyle = textStyle,
                colors = colors,
                isError = isError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { hideKeyboard(focusManager) }),
                singleLine = true,
                paddingValues = PaddingValues(horizontal = 6.dp)
            )
        }

        content()

        // Taps are accepted only when isClickable is true and isLoading is false. Dimming to 0.4
        // depends only on isClickable, so while loading the button keeps full opacity but ignores
        // taps. Alpha comes before background in the chain, so the background colour is dimmed
        // too.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .then(autoCashoutButtonModifier())
                .clickable(enabled = isClickable && !isLoading, onClick = onClick)
                .alpha(if (isClickable) 1f else 0.4f)
                .background(buttonColor),
            contentAlignment = Alignment.Center
        ) {
            // The spinner replaces the button label for as long as isLoading is true.
            if (isLoading) {
                LoadingCircle(size = 20.dp, color = AppTheme.colors.progressIndicator, strokeWidth = 2.dp)
            } else {
                Text(
                    text = stringResource(R.string.auto_cashout_button),
                    color = textColor,
                    style = textStyleCounter
                )
            }
        }
    }
}
