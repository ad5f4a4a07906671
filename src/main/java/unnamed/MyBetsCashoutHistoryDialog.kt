/*
 * Shows a cashout history in a modal dialog with a pinned title row holding a collapse icon, one
 * striped block per cashout entry, and a footer with the original stake and total cashout.
 * MyBetsCashoutHistoryDialog takes the entry list from the wrapper and passes each entry with its
 * index to CashoutHistoryItem, which picks the stripe colour from the index parity. The footer
 * sets its colour from the list size so the stripes keep going. Every label and value pair is
 * drawn by CashoutHistoryItemDetailsRow. The dialog ignores dismiss requests, so
 * onCollapsedClicked from the title icon is its only exit.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A null wrapper or a null list becomes an empty list, which leaves only the title and the footer.
 * The footer is still built and still reads the wrapper's stake and cashout totals.
 */
@Composable
fun MyBetsCashoutHistoryDialog(
    cashoutHistoryModel: CashoutHistoryModelWrapper?,
    onCollapsedClicked: () -> Unit,
    backgroundColor: Color? = null,
    tintColor: Color? = null
) {
    // screenHeightDp is a whole number of dp, so the later halving uses integer division; for
    // example 801 becomes 400 dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val cashoutList = cashoutHistoryModel?.cashoutHistoryModelList ?: emptyList()
    // The empty onDismissRequest and the first two false flags turn off closing by back press and
    // by tapping outside.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(false, false, false)
    ) {
        // The full-screen Box centres the height-capped Surface vertically.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Limit the dialog to half of the screen height
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(0.dp, (screenHeight / 2).dp),
                color = SBTheme.colors.backgroundPrimary
            ) {
                // The 16 dp bottom padding leaves space under the footer when the list is scrolled
                // to the end.
                LazyColumn(contentPadding = PaddingValues(bottom = 16.dp)) {

                    // The sticky header keeps the title and collapse icon visible while the
                    // entries scroll under it.
                    stickyHeader { CashoutHistoryTitleItem(onCollapsedClicked, backgroundColor, tintColor) }
                    // The index passed here is the only input to each entry's stripe colour, and
                    // index 0 gets backgroundSecondary.
                    itemsIndexed(cashoutList.toList()) { index, item ->
                        CashoutHistoryItem(index, item)
                    }
                    // For example, three entries at indices 0, 1 and 2 are secondary, primary and
                    // secondary; the size 3 is odd, so the footer is primary, which matches what
                    // index 3 would get.
                    item {
                        // The footer continues the alternating row colors
                        val backGroundColor =
                            if (cashoutList.size % 2 == 0) SBTheme.colors.backgroundSecondary else SBTheme.colors.backgroundPrimary

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(backGroundColor)
                                .padding(horizontal = 16.dp, vertical = 2.dp)
                        ) {
                            // The footer totals are parsed, converted to Double and then
                            // formatted, the same way each entry's cashout is.
                            CashoutHistoryItemDetailsRow(
                                textStyle = SBTheme.typography.summaryStyle,
                                leftText = stringResource(R.string.cashout_history_original_stake_label),
                                rightText = MoneyFormatter.format(AmountParser.parse(cashoutHistoryModel?.originalStake).toDouble())
                            )

                            CashoutHistoryItemDetailsRow(
                                textStyle = SBTheme.typography.summaryStyle,
                                leftText = stringResource(R.string.cashout_history_total_cashout_label),
                                rightText = MoneyFormatter.format(AmountParser.parse(cashoutHistoryModel?.totalCashout).toDouble())
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Null colours fall back to the theme's primary background and primary text colour. The same tint
 * is used for both the header text and the icon.
 */
@Composable
private fun CashoutHistoryTitleItem(
    onCloseDialog: () -> Unit,
    backgroundColor: Color? = null,
    tintColor: Color? = null
) {
    val background = backgroundColor ?: SBTheme.colors.backgroundPrimary
    val tint = tintColor ?: SBTheme.colors.textPrimary
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A single line with an ellipsis keeps a long header from pushing the icon off the row.
        Text(
            text = stringResource(R.string.cashout_history_header),
            color = tint,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SBTheme.typography.titleStyle
        )
        // The clip comes before clickable, so the touch area and its feedback are circular.
        // Tapping calls the dialog's onCollapsedClicked.
        Icon(
            painter = painterResource(R.drawable.ic_collapse),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .clickable { onCloseDialog() },
            tint = tint
        )
    }
}

/**
 * Each entry shows its date, its stake and its cashout as three label and value rows.
 */
@Composable
private fun CashoutHistoryItem(index: Int, item: CashoutHistoryModel) {
    // Alternate the row background between even and odd items
    val backGroundColor =
        if (index % 2 == 0) SBTheme.colors.backgroundSecondary else SBTheme.colors.backgroundPrimary

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backGroundColor)
            .padding(horizontal = 16.dp, vertical = 2.dp)
    ) {
        // A null date shows as an empty value next to its label.
        CashoutHistoryItemDetailsRow(
            textStyle = SBTheme.typography.bodyStyle,
            leftText = stringResource(R.string.cashout_history_title_label),
            rightText = item.date ?: ""
        )

        // Stake goes to MoneyFormatter as it is, without going through AmountParser.
        CashoutHistoryItemDetailsRow(
            textStyle = SBTheme.typography.bodyStyle,
            leftText = stringResource(R.string.cashout_history_amount_label),
            rightText = MoneyFormatter.format(item.stake)
        )

        // Unlike stake, cashout is a string, so it is parsed before being formatted.
        CashoutHistoryItemDetailsRow(
            textStyle = SBTheme.typography.bodyStyle,
            leftText = stringResource(R.string.cashout_history_amount_text_label),
            rightText = MoneyFormatter.format(AmountParser.parse(item.cashout).toDouble())
        )
    }
}

/**
 * SpaceBetween puts the label at the start of the row and the value at the end. The caller picks
 * the style: entries use bodyStyle and the footer uses summaryStyle.
 */
@Composable
private fun CashoutHistoryItemDetailsRow(
    textStyle: TextStyle,
    leftText: String,
    rightText: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = leftText,
            color = SBTheme.colors.textPrimary,
            style = textStyle
        )
        Text(
            text = rightText,
            color = SBTheme.colors.textPrimary,
            style = textStyle
        )
    }
}
