/*
 * Renders the bet receipt for a slip with several selections as a lazy list: a header, then each
 * single selection, then one row built from the first one-line selection together with the
 * receipt's acca boost item, then each non-single selection spanning more than one line.
 * BetReceiptManySelections splits betReceipt.selections into these groups and hands each one to a
 * row composable: MatchAccaReceiptRowItemManySelections for match-acca singles, SingleBetRow for
 * other singles and for the boost row, and MultipleBetRow for multiples. The rows share one
 * layout, a left column of text and icons weighted 4 to 1 against a right column of stake and
 * potential return. Amounts travel as strings that are parsed with toAmount and formatted with
 * MoneyFormatter, and a token stake gets a visible amount only when it is smaller than the stake
 * it is compared with.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import kotlinx.collections.immutable.ImmutableMap

/**
 * Builds one lazy item per row, and each group is filtered from betReceipt.selections every time
 * the list content runs. A divider follows every single row. It follows the boost row only when
 * showMatchAlerts is true, and it sits between multiple rows but not after the last one. Test tag
 * indices restart at 0 for the singles and again for the multiples, so the same index can appear
 * in both groups under different tag resources.
 */
@Composable
fun BetReceiptManySelections(
    theme: OverAskTheme,
    betReceipt: BetPlacedEvent,
    textColor: Color,
    accentColor: Color,
    isHeaderExpanded: Boolean,
    isSummaryVisible: Boolean,
    onReuseSelections: () -> Unit,
    onMatchAlertsClicked: (ImmutableMap<String, String>, Boolean) -> Boolean,
    modifier: Modifier = Modifier,
    goToTipsters: () -> Unit,
    hasMatchAlerts: Boolean,
) {
    // true when at least one selection spans more than one line
    val showMatchAlerts by remember(betReceipt) {
        derivedStateOf { betReceipt.selections.any { it.lines > 1 } }
    }

    LazyColumn(modifier = modifier) {
        item {
            // The header gets the bet id, event ids, boost messages and all three callbacks
            // unchanged. The Boolean returned by onMatchAlertsClicked is left for ReceiptHeader to
            // use.
            ReceiptHeader(
                betReceipt.betId,
                isHeaderExpanded,
                betReceipt.eventIds,
                isSummaryVisible,
                betReceipt.accaBoostMessages,
                onReuseSelections,
                onMatchAlertsClicked,
                goToTipsters,
                hasMatchAlerts
            )
        }
        // single bets
        val singleBetEntries = betReceipt.selections.filter { it.isSingle }
        singleBetEntries.forEachIndexed { index, selection ->
            item {
                // A match acca counts as a single here, so it takes the acca layout with its
                // sub-selections instead of the plain single row. It still draws its tag index
                // from the same sequence as the plain singles.
                if (selection.isMatchAcca) {
                    MatchAccaReceiptRowItemManySelections(
                        selection,
                        textColor,
                        accentColor,
                        Modifier.testTag(stringResource(R.string.bet_receipt_acca_item_tag, index))
                    )
                } else {
                    // Plain singles pass no boost item, so SingleBetRow uses its default
                    // AccaBoostItem. The free-bet label is built from the raw tokenStake.
                    SingleBetRow(
                        selection.name,
                        selection.outcome,
                        selection.marketName,
                        selection.eventName,
                        selection.returnValue,
                        selection.stake,
                        textColor,
                        accentColor,
                        selection.isBanker,
                        Modifier.testTag(stringResource(R.string.bet_receipt_single_item_tag, index)),
                        formattedStakeFreeBet = selection.tokenStake
                    )
                }
                BetslipDivider(theme)
            }
        }

        //acca boost row
        val accaBoostEntry = betReceipt.selections.firstOrNull { it.lines == 1 }
        // The boost row comes from the first selection with exactly one line, searched across all
        // selections rather than only the non-singles. When there is none, no item is added. Its
        // market and event text are blank, the receipt-wide accaBoostItem drives the boost icon,
        // and resultLockQualified is passed as hasDivider, which in SingleBetRow shows the
        // bet-lock badge.
        accaBoostEntry?.let {
            item {
                SingleBetRow(
                    it.name,
                    it.outcome,
                    "",
                    "",
                    it.returnValue,
                    it.stake,
                    textColor,
                    accentColor,
                    it.isBanker,
                    Modifier.testTag(stringResource(R.string.bet_receipt_acca_boost_tag)),
                    betReceipt.state.accaBoostItem,
                    it.tokenStake,
                    it.resultLockQualified
                )
                // Some selection must have more than one line for this divider to appear, and that
                // is also required for any multiple row below. If the only multi-line selection is
                // a single, the divider is still drawn, with no multiple row after it.
                if (showMatchAlerts) {
                    BetslipDivider(theme)
                }
            }
        }

        // multiple bets
        val multipleBetEntries = betReceipt.selections.filter { !it.isSingle }
        // The second filter keeps only non-singles with more than one line, so a one-line multiple
        // never gets a row in this section. At most it shows up as the boost row above.
        val filteredMultipleBetEntries = multipleBetEntries.filter { !it.isSingle && it.lines > 1 }

        filteredMultipleBetEntries.forEachIndexed { index, selection ->
            item {
                if (selection.lines != 1) {
                    // Per-line stake, total stake and return are formatted here and passed as
                    // strings. The total is the per-line stake times lines: for example, 0.50 over
                    // 6 lines gives 3.00.
                    MultipleBetRow(
                        selection.name,
                        selection.tokenStake,
                        MoneyFormatter.format(selection.stake.toAmount()),
                        MoneyFormatter.format(selection.stake.toAmount() * selection.lines),
                        MoneyFormatter.format(selection.returnValue.toAmount()),
                        textColor,
                        accentColor,
                        Modifier.testTag(stringResource(R.string.bet_receipt_multiple_item_tag, index))
                    )
                    // Compared with the filtered list's lastIndex, so the final multiple row has
                    // no trailing divider.
                    if (index != filteredMultipleBetEntries.lastIndex) {
                        BetslipDivider(theme)
                    }
                }
            }
        }
    }
}

/**
 * Draws a match acca as one row. The left side holds a title with the sub-selection count, the
 * outcome, the event of the first sub-selection, one bullet line per sub-selection and an optional
 * free-bet icon. The right side holds the stake and potential return, each shown only when its
 * string is non-empty.
 */
@Composable
fun MatchAccaReceiptRowItemManySelections(
    accaSection: BetslipSelection,
    textColor: Color,
    accentColor: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(4f)
        ) {
            // Header of the acca match
            Row(modifier = Modifier.fillMaxWidth()) {
                // The count comes from selections.size, so an acca named X with three legs reads X
                // (3).
                Text(
                    text = "${accaSection.name} (${accaSection.selections.size})",
                    modifier = Modifier
                        .weight(1f)
                        .testTag(stringResource(R.string.bet_receipt_acca_title_tag)),
                    color = MaterialTheme2.colors.onSurface,
                    style = MaterialTheme2.typography.bodyMedium
                )

                Text(
                    text = accaSection.outcome,
                    color = MaterialTheme2.colors.onSurface,
                    textAlign = TextAlign.End,
                    style = MaterialTheme2.typography.bodyMedium
                )
            }
            Spacer(Modifier.height(4.dp))

            // Only the first sub-selection's event name is shown, and the text is empty when there
            // are no sub-selections. It carries the same odd test tag that SingleBetRow puts on
            // its outcome text.
            Text(
                text = accaSection.selections.firstOrNull()?.eventName ?: "",
                modifier = Modifier.testTag(stringResource(R.string.bet_receipt_odd_tag)),
                color = MaterialTheme2.colors.onSurface,
                style = MaterialTheme2.typography.bodySmall
            )
            // Bullet indices follow the order of accaSection.selections and feed the per-leg test
            // tag.
            accaSection.selections.forEachIndexed { index, selection ->
                Text(
                    text = "• ${selection.name} - ${selection.marketName}",
                    modifier = Modifier.testTag(stringResource(R.string.bet_receipt_acca_selection_tag, index)),
                    color = textColor,
                    style = MaterialTheme2.typography.titleSmall
                )
            }

            // Show token stake if available
            if (accaSection.tokenStake.hasAmount()) {
                // A token below the stake shows its amount: a token of 2 on a stake of 5 is
                // labelled 2. A token equal to or above the stake leaves the label empty, so the
                // icon is drawn with no amount.
                val formattedStakeFreeBet =
                    if (accaSection.tokenStake.toAmount() < accaSection.stake.toAmount()) {
                        MoneyFormatter.format(accaSection.tokenStake.toAmount())
                    } else {
                        ""
                    }

                FreeBetIcon(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag(stringResource(R.string.bet_receipt_free_bet_tag)),
                    label = formattedStakeFreeBet,
                    color = accentColor.toArgb().toLong()
                )
            }
        }

        // Right Column - Stake and Return
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            // Empty strings skip their text entirely, so an empty amount is never parsed or
            // formatted.
            if (accaSection.stake.isNotEmpty()) {
                Text(
                    text = MoneyFormatter.format(accaSection.stake.toAmount()),
                    modifier = Modifier.testTag(stringResource(R.string.bet_receipt_stake_tag)),
                    color = MaterialTheme2.colors.onSurface,
                    style = MaterialTheme2.typography.labelMedium
                )
            }
            if (accaSection.returnValue.isNotEmpty()) {
                PotentialReturnSection(
                    MoneyFormatter.format(accaSection.returnValue.toAmount()),
                    textColor,
                    MaterialTheme2.colors.onSurface,
                )
            }
        }
    }
}

/**
 * Lays out one selection with the name and odds on top, an icon row, then the market and event
 * lines. The stake, return and banker badge sit on the right. The accaBoostItem default lets
 * callers without a boost leave it out, and hasDivider controls only the bet-lock badge, not any
 * divider.
 */
@Composable
fun SingleBetRow(
    name: String,
    odd: String,
    marketName: String,
    eventName: String,
    potentialReturns: String,
    stake: String,
    textColor: Color,
    accentColor: Color,
    showAccaBoostIcon: Boolean,
    modifier: Modifier = Modifier,
    accaBoostItem: AccaBoostItem = AccaBoostItem(),
    formattedStakeFreeBet: String = "",
    hasDivider: Boolean = false,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(4f)
        ) {
            // Header
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = name,
                    modifier = Modifier
                        .weight(1f)
                        .testTag(stringResource(R.string.bet_receipt_name_tag)),
                    color = MaterialTheme2.colors.onSurface,
                    style = MaterialTheme2.typography.bodyMedium
                )
                Text(
                    text = odd,
                    modifier = Modifier.testTag(stringResource(R.string.bet_receipt_odd_tag)),
                    color = MaterialTheme2.colors.onSurface,
                    textAlign = TextAlign.End,
                    style = MaterialTheme2.typography.bodyMedium
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                when {
                    // The free-bet icon takes precedence. When formattedStakeFreeBet has an
                    // amount, the boost icon is not drawn, even if accaBoostItem has a positive
                    // return.
                    formattedStakeFreeBet.hasAmount() -> {
                        // This local value shadows the parameter: the parameter holds the raw
                        // token stake, and the local holds the label. A token of 3 on a stake of
                        // 10 gives a label of 3, while a token of 10 on a stake of 10 gives an
                        // empty label.
                        val formattedStakeFreeBet = if (formattedStakeFreeBet.toAmount() < stake.toAmount()) {
                            MoneyFormatter.format(formattedStakeFreeBet.toAmount())
                        } else {
                            ""
                        }
                        FreeBetIcon(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .testTag(stringResource(R.string.bet_receipt_free_bet_tag)),
                            label = formattedStakeFreeBet,
                            color = accentColor.toArgb().toLong()
                        )
                    }

                    // Reached only when there is no token amount. With neither a token nor a
                    // positive boost return, the when draws nothing, and only the bet-lock badge
                    // can appear in this row.
                    accaBoostItem.hasPositiveReturn -> {
                        BoostIcon(
                            percentage = accaBoostItem.percentage,
                            totalPotentialReturn = accaBoostItem.totalPotentialReturn,
                            modifier = Modifier.padding(end = 4.dp)
                        )
                    }
                }

                // The bet-lock badge sits in the same row, after whichever icon was drawn.
                if (hasDivider) {
                    BetslipBetLockQualified()
                }
            }

            // Match details
            Text(
                text = marketName,
                modifier = Modifier.testTag(stringResource(R.string.bet_receipt_market_tag)),
                color = textColor,
                style = MaterialTheme2.typography.titleSmall,
            )
            Text(
                text = eventName,
                modifier = Modifier.testTag(stringResource(R.string.bet_receipt_event_tag)),
                color = textColor,
                style = MaterialTheme2.typography.titleSmall,
            )
        }

        // Stake and potential returns
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            // Stake and potential returns arrive raw here and are formatted in this composable.
            // MultipleBetRow, by contrast, receives strings that are already formatted.
            if (stake.isNotEmpty()) {
                Text(
                    text = MoneyFormatter.format(stake.toAmount()),
                    modifier = Modifier.testTag(stringResource(R.string.bet_receipt_stake_tag)),
                    color = MaterialTheme2.colors.onSurface,
                    style = MaterialTheme2.typography.bodySmall
                )
            }

            // Potential returns
            if (potentialReturns.isNotEmpty()) {
                PotentialReturnSection(
                    MoneyFormatter.format(potentialReturns.toAmount()),
                    textColor,
                    MaterialTheme2.colors.onSurface,
                )
            }

            // The banker badge is drawn only for rows flagged as bankers, at a fixed 40.dp size.
            if (showAccaBoostIcon) {
                BankerInfo(Modifier.testTag(stringResource(R.string.bet_receipt_indicator_tag)), 40.dp)
            }
        }
    }
}

/**
 * Draws one multiple bet. The left column holds an optional free-bet icon, the bet name, a fixed
 * label and the total stake. The right column holds the per-line stake and the return. Every money
 * argument except tokenStake arrives formatted, and stake and return are drawn without an
 * emptiness check.
 */
@Composable
private fun MultipleBetRow(
    type: String,
    tokenStake: String,
    stake: String,
    totalStake: String,
    potentialReturns: String,
    textColor: Color,
    accentColor: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(4f)
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            if (tokenStake.hasAmount()) {

                // The token is compared with the total stake, not one line's stake. For example,
                // token 5 against a per-line stake of 2 and a total of 12 shows 5.
                val formattedStakeFreeBet = if (tokenStake.toAmount() < totalStake.toAmount()) {
                    MoneyFormatter.format(tokenStake.toAmount())
                } else {
                    ""
                }

                FreeBetIcon(
                    modifier = Modifier.testTag(stringResource(R.string.bet_receipt_free_bet_tag)),
                    label = formattedStakeFreeBet,
                    color = accentColor.toArgb().toLong()
                )
            }
            // Header with bet name
            Text(
                text = type,
                modifier = Modifier.testTag(stringResource(R.string.bet_receipt_name_tag)),
                color = MaterialTheme2.colors.onSurface,
                style = MaterialTheme2.typography.bodyMedium
            )

            // The label comes from a string resource rather than from the selection, so every
            // multiple row shows the same text.
            Text(
                text = stringResource(R.string.bet_receipt_multiple_label),
                modifier = Modifier.testTag(stringResource(R.string.bet_receipt_multiple_label_tag)),
                color = textColor,
                style = MaterialTheme2.typography.titleSmall
            )

            // The caller computes this value as the per-line stake times lines, and it is shown
            // under the label on the left.
            Text(
                text = totalStake,
                modifier = Modifier.testTag(stringResource(R.string.bet_receipt_total_stake_tag)),
                color = MaterialTheme2.colors.onSurface,
                style = MaterialTheme2.typography.bodyMedium
            )
        }

        // Stake and potential returns
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = stake,
                modifier = Modifier.testTag(stringResource(R.string.bet_receipt_stake_tag)),
                color = MaterialTheme2.colors.onSurface,
                style = MaterialTheme2.typography.bodySmall
            )

            // Potential returns
            PotentialReturnSection(
                potentialReturns,
                textColor,
                MaterialTheme2.colors.onSurface,
            )
        }
    }
}
