/*
 * Renders a betslip settings panel in Jetpack Compose where the user picks a stake option from a
 * radio group, types a default amount and saves both through a callback. BetslipSettings owns the
 * two pieces of state, the selected stake id and the amount TextFieldValue. It hands them to
 * private child composables as values plus callbacks, so every edit flows back up into those
 * states. The amount is held as comma-decimal text: typed input passes through MoneyFormatter
 * checks, preset buttons write their text straight in, and leaving the field reformats it. Saving
 * parses the text back to a Double with 0.0 as fallback, and focus is dropped by a background tap,
 * by Done, or when a layout pass finds the soft keyboard hidden.
 */
package unnamed

import android.view.ViewTreeObserver
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun BetslipSettings(
    stake: Int,
    amount: Double,
    theme: OverAskTheme,
    onSaveBetslipSettings: (stake: Int, amount: Double) -> Unit,
    onCloseClicked: () -> Unit
) {
    // The stake and amount parameters are read only on first composition because remember has no
    // keys, so later changes to them do not reset what the user has edited.
    var stakeState by remember { mutableIntStateOf(stake) }
    // A zero amount shows as an empty field so the "0" placeholder appears; any other amount is
    // normalized and its dot turned into a comma, the separator the input handlers below work
    // with.
    var amountTextField by remember {
        mutableStateOf(TextFieldValue(if (amount == 0.0) "" else MoneyFormatter.normalizeStake(amount.toString()).replace('.', ',')))
    }

    val focusManager = LocalFocusManager.current
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver

    // Keyed on the observer, so the listener is registered again if the view's tree observer
    // changes, and it is removed when this composable leaves composition.
    DisposableEffect(viewTreeObserver) {
        // Clears focus once the soft keyboard is no longer shown
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // When root insets are not available the keyboard counts as visible, so focus is left
            // alone rather than cleared on an early layout pass.
            val imeVisible = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
            if (!imeVisible) {
                focusManager.clearFocus()
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // The click handler has no indication, so a tap on any empty area silently drops focus from
    // the amount field, which in turn triggers the reformatting in onFocusChanged.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { focusManager.clearFocus() }
    ) {
        SettingsHeader(
            primary = theme.primary,
            secondary = theme.secondary,
            onClick = onCloseClicked
        )
        BetslipDivider(theme = theme)
        // The chosen option lives only in local state until the save button passes it to
        // onSaveBetslipSettings.
        RadioButtonsGroup(
            radioOptions = AlignmentMappings.alignmentMap,
            onSelectRadio = { stakeState = it },
            selectedOption = stakeState
        )
        SettingsDefaultStake(
            text = amountTextField,
            onValueChange = {
                // A leading comma gets a zero in front, a lone zero starts a decimal value
                if (it.text.startsWith(",")) {
                    // Example: typing "," into an empty field yields "0," with the cursor placed
                    // after the comma.
                    amountTextField = TextFieldValue("0" + it.text, TextRange(2))
                } else if (!MoneyFormatter.isValidAmount(it.text) && it.text.isNotEmpty() ||
                    it.text == amountTextField.text
                ) {
                    // Reached for text that isValidAmount rejects or that equals the current text,
                    // such as a cursor-only move; apart from the two "0" cases below the state is
                    // left untouched, so the edit is discarded.
                    if (it.text == "0" && it.text.length > amountTextField.text.length) {
                        // Typing 0 into an empty field (length 1 against 0) gives "0," with the
                        // cursor at the end, so the next digit lands after the comma.
                        amountTextField = TextFieldValue("0,", TextRange(2))
                    } else if (it.text == "0") {
                        // A "0" that did not lengthen the text, for example when the field already
                        // holds "0", clears the field back to the placeholder.
                        amountTextField = TextFieldValue("")
                    }
                } else {
                    val formatted = MoneyFormatter.normalizeAmount(it.text)
                    // The cursor is placed at the raw input's length plus one, not at the length
                    // of the formatted text.
                    amountTextField = TextFieldValue(formatted, TextRange(it.text.length + 1))
                }
            },
            theme = theme,
            color = theme.accent,
            onValueChangeString = { amountTextField = TextFieldValue(it) },
            onFocusChanged = {
                if (it.isFocused) {
                    // Gaining focus selects the whole text, so the next keystroke replaces the
                    // amount instead of appending to it.
                    amountTextField = TextFieldValue(
                        amountTextField.text,
                        TextRange(0, amountTextField.text.length)
                    )
                } else if (amountTextField.text.isNotEmpty()) {
                    // Losing focus normalizes a non-empty amount again with the extra flag set;
                    // the new value carries the default cursor at the start.
                    amountTextField = TextFieldValue(MoneyFormatter.normalizeAmount(amountTextField.text, true))
                }
            },
            onKeyboardDone = {
                focusManager.clearFocus()
            }
        )
        // Empty or unparseable text is saved as 0.0 together with the selected stake option.
        SettingsCreateRuleButton(
            onClick = { onSaveBetslipSettings(stakeState, amountTextField.text.parseAmount() ?: 0.0) }
        )
    }

}

@Composable
private fun SettingsHeader(
    primary: Color,
    secondary: Color,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(primary)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(R.string.betslip_settings_title),
            color = secondary,
            style = SBTheme.typography.bodyStrong
        )
        // The close icon has no content description, and only its 12 dp area reacts to taps.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp)
                .clickable { onClick() },
            colorFilter = ColorFilter.tint(secondary)
        )
    }
}

@Composable
private fun SettingsDefaultStake(
    text: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    theme: OverAskTheme,
    color: Color,
    onValueChangeString: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    onKeyboardDone: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.betslip_settings_default_stake),
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(1f),
            color = SBTheme.colors.primary,
            style = SBTheme.typography.bodyStrong
        )
        // The field's callback supplies both the text without its suffix and the raw input; the
        // choice below decides which one reaches the handler in BetslipSettings.
        BetSlipConfigField(
            value = text,
            onValueChange = { valueWithoutSuffix, original ->
                // An empty current value takes the raw input; a cleared input keeps the original selection
                val defaultTextField = if (text.text.isEmpty()) {
                    original
                } else if (valueWithoutSuffix.text.isEmpty()) {
                    original.copy(text = "")
                } else {
                    valueWithoutSuffix
                }
                onValueChange(defaultTextField)
            },
            onFocusChanged = onFocusChanged,
            theme = theme,
            placeholder = { Text(text = "0") },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ).copy(keyboardType = KeyboardType.Number),
            keyboardActions = KeyboardActions(
                onDone = { onKeyboardDone() }
            )
        )
    }
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Four buttons share the row equally: indices 0 to 2 are preset amounts, and index 3 is
        // the "other" choice, the only one drawn in the strong caption style and marked selected.
        for (index in 0 until 4) {
            var textStyle = SBTheme.typography.caption
            val label: String
            val selected: Boolean
            when (index) {
                0 -> {
                    label = stringResource(R.string.betslip_settings_stake_option_1)
                    selected = false
                }
                1 -> {
                    label = stringResource(R.string.betslip_settings_stake_option_2)
                    selected = false
                }
                2 -> {
                    label = stringResource(R.string.betslip_settings_stake_option_3)
                    selected = false
                }
                3 -> {
                    label = stringResource(R.string.betslip_settings_stake_other)
                    textStyle = SBTheme.typography.captionStrong
                    selected = true
                }
                else -> {
                    label = ""
                    selected = false
                }
            }
            // Clicks go through onValueChangeString, which writes the text into the amount field
            // directly and skips the validation done in onValueChange.
            SettingsStakeOptionButtons(
                label = label,
                modifier = Modifier.weight(1f),
                textStyle = textStyle,
                color = color,
                onClick = { value -> onValueChangeString(value) },
                selected = selected
            )
        }
    }
}

@Composable
private fun SettingsCreateRuleButton(onClick: () -> Unit) {
    // Padding and height come before the clip, so the pill shape, the background and the tap area
    // cover only the 48 dp button inside the 16 dp margin.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .height(48.dp)
            .clip(CircleShape)
            .clickable { onClick() }
            .fillMaxWidth()
            .background(SBTheme.colors.accent),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.betslip_settings_create_rule),
            color = SBTheme.colors.onAccent,
            style = TypographyStyles.captionMedium
        )
    }
}

@Composable
private fun SettingsStakeOptionButtons(
    label: String,
    modifier: Modifier,
    textStyle: TextStyle,
    color: Color,
    onClick: (String) -> Unit,
    selected: Boolean = false
) {
    // The selected button sends the custom-stake string rather than its own label, while every
    // other button sends its label unchanged.
    val labelValue = if (selected) stringResource(R.string.betslip_settings_stake_custom) else label
    // Only unselected buttons show a euro prefix: a label L is displayed as "€ L" but clicking
    // still sends just L.
    val labelValueToDisplay = if (selected) label else "€ $label"
    // The background is drawn before the clip, and the clip placed ahead of clickable keeps the
    // press feedback inside the circle.
    Box(
        modifier = modifier
            .height(32.dp)
            .background(color, CircleShape)
            .clip(CircleShape)
            .clickable { onClick(labelValue) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = labelValueToDisplay,
            color = SBTheme.colors.primary,
            style = textStyle
        )
    }
}
