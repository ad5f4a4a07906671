/*
 * Renders the receipt shown after a bet is placed, as a lazy list holding a header and at most one
 * bet row. BetReceiptOneSelection picks a row layout from the first selection's flags. A single
 * match-acca selection goes to MatchAccaReceiptRowItemOneSelection in collapsed form, another
 * single goes to SingleBetRowSingleBetslip, and a multiple goes to MultipleBetRowSingleBetSlip,
 * which draws each leg with one of the other two row functions. Every row attaches test tags read
 * from string resources, indexed by leg position where a list is drawn, so UI tests can find each
 * part.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import kotlinx.collections.immutable.ImmutableMap

/**
 * Builds the receipt list from a placed-bet event. Only the first entry of betReceipt.selections
 * is drawn, so any later selections never appear. The caller's textColor styles the secondary
 * labels in the rows, and iconColor styles the free-bet icon.
 */
@Composable
fun BetReceiptOneSelection(
    betReceipt: BetPlacedEvent,
    textColor: androidx.compose.ui.graphics.Color,
    iconColor: androidx.compose.ui.graphics.Color,
    onReuseSelections: () -> Unit,
    showReuseSelections: Boolean,
    showMatchAlerts: Boolean,
    onMatchAlertsClicked: (ImmutableMap<String, String>, Boolean) -> Boolean,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    onHeaderAction: () -> Unit = {},
    headerActionEnabled: Boolean,
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // The header is always the first list item and is shown even when there are no selections.
        // Its arguments are positional, so their order must match ReceiptHeader's parameters.
        item {
            ReceiptHeader(
                betReceipt.betId,
                showReuseSelections,
                betReceipt.eventIds,
                showMatchAlerts,
                betReceipt.accaBoostMessages,
                onReuseSelections,
                onMatchAlertsClicked,
                onHeaderAction,
                headerActionEnabled,
            )
        }
        // With an empty selections list, nothing but the header is emitted.
        val selection = betReceipt.selections.firstOrNull()
        if (selection != null) {
            item {
                // isSingle chooses between the single-bet layouts and the multiple layout.
                // isMatchAcca is only checked for singles here; the legs of a multiple are sorted
                // later, inside MultipleBetRowSingleBetSlip.
                if (selection.isSingle) {
                    if (selection.isMatchAcca) {
                        // Passes false for isExpanded, so the title and outcome share one line.
                        // The tag index is fixed at 0 because only one row is drawn.
                        MatchAccaReceiptRowItemOneSelection(
                            selection,
                            textColor,
                            iconColor,
                            selection.isBanker,
                            false,
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 4.dp,
                                )
                                .testTag(stringResource(R.string.match_acca_row_tag, 0)),
                        )
                    } else {
                        // This is the only top-level path that forwards the selection's
                        // tokenStake, so a single bet can show the free-bet icon here.
                        SingleBetRowSingleBetslip(
                            selection.name,
                            selection.outcome,
                            selection.marketName,
                            selection.eventName,
                            selection.tokenStake,
                            textColor,
                            iconColor,
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 8.dp,
                                )
                                .testTag(stringResource(R.string.single_bet_row_tag, 0)),
                            selection.isBanker,
                        )
                    }
                } else {
                    // The boost data comes from the receipt state rather than from the selection,
                    // and resultLockQualified controls the bet-lock badge.
                    MultipleBetRowSingleBetSlip(
                        selection,
                        betReceipt.state.accaBoostItem,
                        textColor,
                        iconColor,
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 16.dp,
                                vertical = 8.dp,
                            )
                            .testTag(stringResource(R.string.multiple_bet_row_tag)),
                        selection.resultLockQualified,
                    )
                }
            }
        }
    }
}

/**
 * Draws a match-acca selection: a title with its leg count, the event name taken from the first
 * leg, and one bullet line per leg. isExpanded is false when this is the receipt's only row and
 * true when it is a leg inside a multiple.
 */
@Composable
private fun MatchAccaReceiptRowItemOneSelection(
    betslipSelection: BetslipSelection,
    textColor: androidx.compose.ui.graphics.Color,
    iconColor: androidx.compose.ui.graphics.Color,
    isBanker: Boolean,
    isExpanded: Boolean,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The free-bet icon is shown whenever the token stake has an amount; only its label
        // depends on the comparison below.
        if (betslipSelection.tokenStake.hasAmount()) {
            // The amount is only shown when the free bet covers part of the stake
            var freeBetAmount = ""
            // Example: a token stake of 5 against a total stake of 10 puts the formatted 5 in the
            // label. A token stake equal to the stake leaves the label empty, so a fully free bet
            // shows the icon alone.
            if (betslipSelection.tokenStake.toAmount() < betslipSelection.stake.toAmount()) {
                freeBetAmount = MoneyFormatter.format(betslipSelection.tokenStake.toAmount())
            }
            FreeBetIcon(
                freeBetAmount,
                Modifier.testTag(stringResource(R.string.free_bet_icon_tag)),
                color = iconColor.toArgb().toLong(),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // With weight 4 beside the banker box's weight 1, the text column takes four fifths of
            // the width when the banker badge is present. Without the badge it is the only
            // weighted child and takes the full width.
            Column(
                modifier = Modifier.weight(4f),
            ) {
                // Expanded mode puts the outcome in its own right-hand text. weight(1f) on the
                // title lets it shrink so the outcome keeps its space.
                if (isExpanded) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = betslipSelection.name + " (" + betslipSelection.selections.size + ")",
                            modifier = Modifier
                                .weight(1f)
                                .testTag(stringResource(R.string.match_acca_title_tag)),
                            color = SBTheme.colors.text,
                            style = SBTheme.typography.title,
                        )
                        Text(
                            text = betslipSelection.outcome,
                            modifier = Modifier.testTag(stringResource(R.string.selection_outcome_tag)),
                            color = SBTheme.colors.text,
                            style = SBTheme.typography.title,
                        )
                    }
                } else {
                    // Example: the name "Match Acca" with 3 legs and the outcome "5.00" reads
                    // "Match Acca (3) @ 5.00".
                    Text(
                        text = betslipSelection.name + " (" + betslipSelection.selections.size + ") @ " + betslipSelection.outcome,
                        modifier = Modifier.testTag(stringResource(R.string.match_acca_title_tag)),
                        color = SBTheme.colors.text,
                        style = SBTheme.typography.title,
                    )
                }
                // Only the first leg's event name is shown; with no legs, the text is empty.
                Text(
                    text = betslipSelection.selections.firstOrNull()?.eventName ?: "",
                    modifier = Modifier
                        .padding(
                            top = 4.dp,
                        )
                        .testTag(stringResource(R.string.match_acca_event_name_tag)),
                    color = SBTheme.colors.text,
                    style = SBTheme.typography.body,
                )
                // Each leg gets a bullet line "• name - market" in textColor. The line is tagged
                // with its position, so tests can address leg 0, 1, 2 and so on.
                for (entry in betslipSelection.selections.withIndex()) {
                    val index = entry.index
                    val selection = entry.value
                    Text(
                        text = "• " + selection.name + " - " + selection.marketName,
                        modifier = Modifier.testTag(stringResource(R.string.match_acca_selection_tag, index)),
                        color = textColor,
                        style = SBTheme.typography.label,
                    )
                }
            }
            if (isBanker) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopEnd,
                ) {
                    BankerInfo(
                        Modifier.testTag(stringResource(R.string.banker_info_tag)),
                        40.dp,
                    )
                }
            }
        }
    }
}

/**
 * Draws a multiple bet: its name, a badge row, then each leg in turn. Legs that are themselves
 * match accas use the expanded match-acca layout; every other leg uses the single-bet row.
 */
@Composable
private fun MultipleBetRowSingleBetSlip(
    betslipSelection: BetslipSelection,
    accaBoostItem: AccaBoostItem,
    textColor: androidx.compose.ui.graphics.Color,
    iconColor: androidx.compose.ui.graphics.Color,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    isBetLockQualified: Boolean = false,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        Text(
            text = betslipSelection.name,
            modifier = Modifier.testTag(stringResource(R.string.selection_name_tag)),
            color = SBTheme.colors.text,
            style = SBTheme.typography.body,
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The free-bet icon and the boost icon exclude each other, and a token stake wins. The
            // boost icon appears only when there is no token amount and the boost has a positive
            // return. The free-bet icon here always gets an empty amount label.
            if (betslipSelection.tokenStake.hasAmount()) {
                FreeBetIcon(
                    "",
                    Modifier
                        .padding(
                            top = 8.dp,
                            end = 8.dp,
                        )
                        .testTag(stringResource(R.string.free_bet_icon_tag)),
                    color = iconColor.toArgb().toLong(),
                )
            } else if (accaBoostItem.hasPositiveReturn) {
                BoostIcon(
                    accaBoostItem.percentage,
                    accaBoostItem.totalPotentialReturn,
                    modifier = Modifier.padding(
                        top = 8.dp,
                        end = 8.dp,
                    ),
                )
            }
            // The bet-lock badge does not depend on the two icons above and can sit beside either
            // one in the same row.
            if (isBetLockQualified) {
                BetslipBetLockQualified(
                    Modifier.padding(
                        top = 8.dp,
                    ),
                )
            }
        }
        // The leg index feeds each row's test tag, so the tags follow list order.
        for (entry in betslipSelection.selections.withIndex()) {
            val index = entry.index
            val selection = entry.value
            if (selection.isMatchAcca) {
                // Legs pass true for isExpanded and use only vertical padding, because the caller
                // already applies 16dp of horizontal padding to this whole column.
                MatchAccaReceiptRowItemOneSelection(
                    selection,
                    textColor,
                    iconColor,
                    selection.isBanker,
                    true,
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = 4.dp,
                        )
                        .testTag(stringResource(R.string.match_acca_row_tag, index)),
                )
            } else {
                // tokenStake is not passed, so each leg uses the parameter's default. The
                // arguments from textColor onward are named because skipping that parameter breaks
                // positional order.
                SingleBetRowSingleBetslip(
                    selection.name,
                    selection.outcome,
                    selection.marketName,
                    selection.eventName,
                    textColor = textColor,
                    iconColor = iconColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = 8.dp,
                        )
                        .testTag(stringResource(R.string.single_bet_row_tag, index)),
                    isBanker = selection.isBanker,
                )
            }
        }
    }
}

/**
 * Draws one selection as a title and outcome line followed by market and event labels. An optional
 * free-bet icon sits above and a banker badge to the right. The title and outcome use the theme
 * text colour, while the market and event labels use the caller's textColor.
 */
@Composable
private fun SingleBetRowSingleBetslip(
    title: String,
    outcome: String,
    marketName: String,
    eventName: String,
    tokenStake: String = "",
    textColor: androidx.compose.ui.graphics.Color,
    iconColor: androidx.compose.ui.graphics.Color,
    modifier: androidx.compose.ui.Modifier,
    isBanker: Boolean,
) {
    Column(
        modifier = modifier,
    ) {
        // The icon gets an empty amount label, unlike the match-acca row, which can show a partial
        // free-bet amount.
        if (tokenStake.hasAmount()) {
            FreeBetIcon(
                "",
                Modifier.testTag(stringResource(R.string.free_bet_icon_tag)),
                color = iconColor.toArgb().toLong(),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.weight(4f),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // weight(1f) lets a long title shrink or wrap while the outcome keeps its
                    // natural width at the right edge.
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .testTag(stringResource(R.string.selection_name_tag)),
                        color = SBTheme.colors.text,
                        style = SBTheme.typography.title,
                    )
                    Text(
                        text = outcome,
                        modifier = Modifier.testTag(stringResource(R.string.selection_outcome_tag)),
                        color = SBTheme.colors.text,
                        style = SBTheme.typography.title,
                    )
                }
                Text(
                    text = marketName,
                    modifier = Modifier.testTag(stringResource(R.string.selection_market_tag)),
                    color = textColor,
                    style = SBTheme.typography.label,
                )
                Text(
                    text = eventName,
                    modifier = Modifier.testTag(stringResource(R.string.selection_event_name_tag)),
                    color = textColor,
                    style = SBTheme.typography.label,
                )
            }
            // Same 4:1 split as the match-acca row. The badge box exists only for bankers, so
            // non-banker rows give the text the full width.
            if (isBanker) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopEnd,
                ) {
                    BankerInfo(
                        Modifier.testTag(stringResource(R.string.banker_info_tag)),
                        40.dp,
                    )
                }
            }
        }
    }
}
