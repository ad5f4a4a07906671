/*
 * Draws a rounded row of equal-width tab buttons for cash-out bets. The caller owns the selection:
 * it passes selectedIndex in and receives taps through setSelectedIndex, so nothing here remembers
 * which tab is active. Each tab compares its index with selectedIndex to choose between the
 * selected and unselected colour pairs. When showAllButtons is false, the list is ignored and a
 * single tab is drawn with a fixed string-resource label.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/**
 * Padding is applied after clickable, so the padded area also receives taps.
 */
@Composable
private fun CashoutTabButton(
    text: String,
    padding: PaddingValues,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = SBTheme.typography.tabLabel(),
    color: Color = SBTheme.colors.tabSelectedText()
) {
    Box(
        modifier = modifier
            .clickable {
                onClick()
            }
            .padding(padding),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color,
            style = textStyle
        )
    }
}

/**
 * Tapping a tab does not change its look until the caller passes back a new selectedIndex. An
 * index outside the list highlights no tab.
 */
@Composable
fun MyBetsCashoutTabButtons(
    buttonTexts: ImmutableList<String>,
    selectedIndex: Int,
    setSelectedIndex: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedBackground: Color = SBTheme.colors.tabSelectedBackground(),
    selectedTextColor: Color = SBTheme.colors.tabSelectedText(),
    unselectedBackground: Color = SBTheme.colors.tabUnselectedBackground(),
    unselectedTextColor: Color = SBTheme.colors.tabUnselectedText(),
    textStyle: TextStyle = SBTheme.typography.tabLabel(),
    padding: PaddingValues = PaddingValues(4.dp),
    showAllButtons: Boolean = true
) {
    // Clipping the row to an 8dp shape also rounds the backgrounds of the outer tabs.
    Row(
        modifier = modifier.clip(
            shape = RoundedCornerShape(8.dp)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        if (showAllButtons) {
            // For three texts with selectedIndex 1, only the middle tab gets the selected
            // background and text colour.
            buttonTexts.forEachIndexed { index, buttonText ->
                val isSelected = index == selectedIndex

                // The weight modifier is built inside the Row scope, so the tabs split the row
                // width equally.
                CashoutTabButton(
                    text = buttonText,
                    padding = padding,
                    onClick = { setSelectedIndex(index) },
                    modifier = Modifier
                        .background(if (isSelected) selectedBackground else unselectedBackground)
                        .weight(weight = 1F),
                    textStyle = textStyle,
                    color = if (isSelected) selectedTextColor else unselectedTextColor
                )
            }
        } else {
            // This lone tab always uses the selected colours and fills the whole row through its
            // weight.
            CashoutTabButton(
                text = stringResource(R.string.cashout_single_tab_label),
                padding = padding,
                onClick = {

                },
                modifier = Modifier
                    .background(selectedBackground)
                    .weight(weight = 1F),
                textStyle = textStyle,
                color = selectedTextColor
            )
        }
    }
}
