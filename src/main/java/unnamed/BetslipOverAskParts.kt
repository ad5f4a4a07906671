package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * The over-ask view's pieces that BetslipOverAsk calls and no file declares: a row's stake, shown
 * as the offer gives it (typing does not change it), the returns under it, and the bonus total.
 */
@Composable
fun StakeField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    theme: OverAskTheme,
    isEnabled: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    onCheckedChanged: (Boolean) -> Unit,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        enabled = isEnabled,
        singleLine = true,
        modifier = Modifier
            .width(96.dp)
            .background(theme.betItemBgColor)
            .padding(8.dp)
            .onFocusChanged { onFocusChanged(it.isFocused) },
    )
}

/** A row's returns: [text] in [valueColor], after its label in [labelColor]. */
@Composable
fun BonusAmountText(text: String, labelColor: Color, valueColor: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(stringResource(R.string.returns_label), color = labelColor, style = AppTheme.typography.caption)
        Text(text, color = valueColor, style = AppTheme.typography.caption)
    }
}

/** The slip's bonus: [totalBonus] where given, else [bonus]. */
@Composable
fun BonusTotal(betCount: Int, bonus: String, theme: OverAskTheme, totalBonus: String?) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(stringResource(R.string.overask_bonus_total), color = theme.textColor, style = AppTheme.typography.caption)
        Text(totalBonus ?: bonus, color = theme.textColor, style = AppTheme.typography.caption)
    }
}
