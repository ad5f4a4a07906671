package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableMap

/**
 * The slip settings' fields (BetslipSettings' calls): the radio group of how price changes are taken, and the
 * default stake's field, written with a euro suffix.
 */

/** One radio button a key of [radioOptions] (its label's string), [selectedOption] checked. */
@Composable
fun RadioButtonsGroup(
    radioOptions: ImmutableMap<Int, Int>,
    onSelectRadio: (Int) -> Unit,
    selectedOption: Int,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        radioOptions.forEach { (option, label) ->
            Row(
                Modifier.fillMaxWidth().clickable { onSelectRadio(option) }.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = option == selectedOption, onClick = { onSelectRadio(option) })
                Text(stringResource(label), color = SBTheme.colors.primary, style = SBTheme.typography.body)
            }
        }
    }
}

private const val EURO_SUFFIX = " €"

/**
 * The default stake's field: it shows [value] with a euro suffix; an edit is handed on twice, without the
 * suffix and as typed.
 */
@Composable
fun BetSlipConfigField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue, TextFieldValue) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    theme: OverAskTheme,
    placeholder: @Composable () -> Unit,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
) {
    val shown = if (value.text.isEmpty()) value else value.copy(text = value.text + EURO_SUFFIX)
    BasicTextField(
        value = shown,
        onValueChange = { typed -> onValueChange(typed.copy(text = typed.text.removeSuffix(EURO_SUFFIX).trim()), typed) },
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        modifier = Modifier
            .width(120.dp)
            .background(theme.betItemBgColor)
            .padding(8.dp)
            .onFocusChanged(onFocusChanged),
        decorationBox = { field ->
            if (value.text.isEmpty()) placeholder()
            field()
        },
    )
}
