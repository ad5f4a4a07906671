/*
 * Draws an event's main betting markets in Jetpack Compose. Only basketball has a layout here.
 * MainSportMarket routes on the sport id. MainMarketBasketball picks the money line, handicap and
 * total points markets from the list and draws a header of three market labels, a divider, then
 * the two team names beside MainOutcomesBasketball. The 0.45 and 0.55 row weights are the same in
 * the header and the body, so the labels sit over their outcome columns. Each outcome column shows
 * at most its market's first two outcomes, or a not-available text when the market is absent or
 * has no outcomes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Height of the not-available placeholder. It equals the two 48.dp team-name rows (48 + 48 = 96),
 * so an empty market column is as tall as the team-name column beside it.
 */
private val rowHeight = 96.dp

@Suppress("LongParameterList", "CyclomaticComplexMethod")
@Composable
fun MainSportMarket(
    sportId: Int?,
    homeTeamName: String,
    awayTeamName: String,
    eventMarketsTheme: EventMarketsTheme,
    outcomeTheme: OutcomeTheme,
    markets: ListSlice<MarketUiModel>,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
) {
    // This `when` is a statement with one branch. Any other sport id, and a null id, match
    // nothing, so nothing is drawn at all.
    when (sportId) {
        Sport.Basketball.sportId -> {
            MainMarketBasketball(
                homeTeamName = homeTeamName,
                awayTeamName = awayTeamName,
                outcomeTheme = outcomeTheme,
                eventMarketsTheme = eventMarketsTheme,
                markets = markets,
                selectedEvents = selectedEvents,
                hotBetOutcomes = hotBetOutcomes,
                addEventToBetSlip = addEventToBetSlip,
            )
        }
    }
}

@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
private fun MainMarketBasketball(
    homeTeamName: String,
    awayTeamName: String,
    outcomeTheme: OutcomeTheme,
    eventMarketsTheme: EventMarketsTheme,
    markets: ListSlice<MarketUiModel>,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
) {
    // These strings are resolved in the current locale and also serve as semantics test tags
    // below. The tags therefore carry localized text, not fixed keys.
    val addToBetSlipText = stringResource(R.string.addToBetSlip)
    val matchRowResultsText = stringResource(R.string.matchRowResults)
    val homeTeamText = stringResource(R.string.homeTeam)
    val awayTeamText = stringResource(R.string.awayTeam)
    val resultTextString = stringResource(R.string.notAvailable)

    // The lookup lives inside derivedStateOf, so it re-runs when state it reads changes, such as
    // isMarketDisplayed or priceBoost if those are snapshot state. remember(markets) rebuilds the
    // derived state only when a different markets value is passed in.
    val moneyLineMarket by remember(markets) {
        derivedStateOf { markets.findMoneyLineMarket() }
    }

    val handicapMarket by remember(markets) {
        derivedStateOf { markets.findHandicapMarket() }
    }

    val totalPointsMarket by remember(markets) {
        derivedStateOf { markets.findTotalPointsMarket() }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row. It is split 0.45 / 0.55 like the body row, so the three labels line up over
        // the outcome columns and not over the team names.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This empty column only takes up the 0.45 share above the team names.
            Column(
                modifier = Modifier.weight(0.45f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) { }
            Row(
                modifier = Modifier.weight(0.55f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each label has weight 1f, so the 0.55 area is split into equal thirds, the same
                // as the three weight-1f columns in MainOutcomesBasketball.
                MarketName(
                    modifier = Modifier
                        .weight(1f)
                        .semantics {
                            // All three labels get the same tag, the resolved matchRowResults
                            // string.
                            testTag = matchRowResultsText
                        },
                    text = stringResource(R.string.moneyLine),
                    textColor = eventMarketsTheme.mainMarketTextColor,
                )
                // The larger end paddings on the second and third labels move their text left
                // within their thirds.
                MarketName(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 6.dp)
                        .semantics {
                            testTag = matchRowResultsText
                        },
                    text = stringResource(R.string.handicap),
                    textColor = eventMarketsTheme.mainMarketTextColor,
                )
                MarketName(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                        .semantics {
                            testTag = matchRowResultsText
                        },
                    text = stringResource(R.string.totalPoints),
                    textColor = eventMarketsTheme.mainMarketTextColor,
                )
            }
        }
        // Thin 1.dp rule between the header labels and the team and outcome rows, inset 12.dp at
        // the start and 10.dp at the end.
        DividerComponent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, end = 10.dp, bottom = 8.dp)
                .height(1.dp),
            color = eventMarketsTheme.mainMarketDividerColor,
        )
        // Body row. The team column takes weight 0.45. MainOutcomesBasketball sets its own 0.55
        // weight through its RowScope receiver.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Padding is applied before weight, so the 12.dp start inset sits inside the 0.45
            // share.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(0.45f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each team row is fixed at 48.dp. Together the two rows make the 96.dp that
                // rowHeight mirrors for empty market columns.
                Row(
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .height(48.dp)
                        .semantics {
                            // Both team rows are tagged with the addToBetSlip text. The name
                            // inside each row carries its own home or away tag.
                            testTag = addToBetSlipText
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier
                            .weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        EventTeamName(
                            modifier = Modifier.semantics {
                                testTag = homeTeamText
                            },
                            name = homeTeamName,
                            color = eventMarketsTheme.textColor,
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .height(48.dp)
                        .semantics {
                            testTag = addToBetSlipText
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier
                            .weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        EventTeamName(
                            modifier = Modifier.semantics {
                                testTag = awayTeamText
                            },
                            name = awayTeamName,
                            color = eventMarketsTheme.textColor,
                        )
                    }
                }
            }
            // Any of the three markets may be null here. The callee draws the not-available text
            // for a null market or one with no outcomes.
            MainOutcomesBasketball(
                moneyLineMarket = moneyLineMarket,
                handicapMarket = handicapMarket,
                totalPointsMarket = totalPointsMarket,
                outcomeTheme = outcomeTheme,
                eventMarketsTheme = eventMarketsTheme,
                selectedEvents = selectedEvents,
                hotBetOutcomes = hotBetOutcomes,
                naText = resultTextString,
                addEventToBetSlip = addEventToBetSlip,
                modifier = Modifier
                    .padding(end = 4.dp),
            )
        }
    }
}

/**
 * Declared on RowScope so it can give itself weight 0.55 in the caller's row. The caller's
 * modifier comes first in the chain, so its end padding is applied before the weight. The three
 * columns each use weight 1f and split that share equally. For every outcome, isSelected and
 * isHotBet come from checking its eventOutcome against selectedEvents and hotBetOutcomes. A tap is
 * passed unchanged to addEventToBetSlip.
 */
@Suppress("LongParameterList")
@Composable
fun RowScope.MainOutcomesBasketball(
    moneyLineMarket: MarketUiModel?,
    handicapMarket: MarketUiModel?,
    totalPointsMarket: MarketUiModel?,
    outcomeTheme: OutcomeTheme,
    eventMarketsTheme: EventMarketsTheme,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    naText: String,
    addEventToBetSlip: (EventOutcome) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Money Line Column
    Row(
        modifier = modifier
            .weight(0.55f)
            .padding(end = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Money line column: at most two outcomes, drawn without their description.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The isNotEmpty check makes the first outcome present. With only one outcome,
            // getOrNull(1) is null and a single cell is drawn. With three outcomes, indices 0 and
            // 1 are shown and index 2 never is.
            if (moneyLineMarket != null && moneyLineMarket.outcomes.isNotEmpty()) {
                moneyLineMarket.outcomes.firstOrNull()?.let { outcome ->
                    Outcome(
                        outcome = outcome,
                        isSelected = selectedEvents.containsSameOutcome(outcome.eventOutcome),
                        isHotBet = hotBetOutcomes.containsOutcomeKey(outcome.eventOutcome),
                        theme = outcomeTheme,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 4.dp),
                        addToBetSlip = addEventToBetSlip,
                        showDescription = false,
                    )
                }
                // Second outcome, with 4.dp top padding to separate it from the first. It is
                // skipped when the market has fewer than two outcomes.
                moneyLineMarket.outcomes.getOrNull(1)?.let { outcome ->
                    Outcome(
                        outcome = outcome,
                        isSelected = selectedEvents.containsSameOutcome(outcome.eventOutcome),
                        isHotBet = hotBetOutcomes.containsOutcomeKey(outcome.eventOutcome),
                        theme = outcomeTheme,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp, end = 4.dp),
                        addToBetSlip = addEventToBetSlip,
                        showDescription = false,
                    )
                }
            } else {
                // Placeholder for a missing or empty money line market, fixed at rowHeight so the
                // column keeps its height.
                EmptyOutcomeText(
                    text = naText,
                    color = eventMarketsTheme.mainMarketTextColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(rowHeight)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                )
            }
        }

        // Handicap Column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The handicap outcomes are drawn with showLines set. Money line outcomes hide the
            // description, and total points outcomes show the formatted one.
            if (handicapMarket != null && handicapMarket.outcomes.isNotEmpty()) {
                // Handicap outcomes pass showLines = true and leave showDescription at Outcome's
                // default.
                handicapMarket.outcomes.firstOrNull()?.let { outcome ->
                    Outcome(
                        outcome = outcome,
                        isSelected = selectedEvents.containsSameOutcome(outcome.eventOutcome),
                        isHotBet = hotBetOutcomes.containsOutcomeKey(outcome.eventOutcome),
                        theme = outcomeTheme,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 4.dp),
                        addToBetSlip = addEventToBetSlip,
                        showLines = true,
                    )
                }
                // Second handicap outcome, drawn only when index 1 exists, with the same 4.dp top
                // gap.
                handicapMarket.outcomes.getOrNull(1)?.let { outcome ->
                    Outcome(
                        outcome = outcome,
                        isSelected = selectedEvents.containsSameOutcome(outcome.eventOutcome),
                        isHotBet = hotBetOutcomes.containsOutcomeKey(outcome.eventOutcome),
                        theme = outcomeTheme,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp, end = 4.dp),
                        addToBetSlip = addEventToBetSlip,
                        showLines = true,
                    )
                }
            } else {
                // Placeholder for a missing or empty handicap market, sized like the others.
                EmptyOutcomeText(
                    text = naText,
                    color = eventMarketsTheme.mainMarketTextColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(rowHeight)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                )
            }
        }

        // Total Column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Total points column. Unlike the other two columns, its outcomes have no end padding.
            if (totalPointsMarket != null && totalPointsMarket.outcomes.isNotEmpty()) {
                // The outcome passed on is a copy whose description is a new state holding
                // MoneyFormatter.format of the current description. The market's own description
                // state is not written. Selection and hot-bet checks still use the original
                // outcome's eventOutcome.
                totalPointsMarket.outcomes.firstOrNull()?.let { outcome ->
                    Outcome(
                        outcome = outcome.copy(description = mutableStateOf(MoneyFormatter.format(outcome.description.value))),
                        isSelected = selectedEvents.containsSameOutcome(outcome.eventOutcome),
                        isHotBet = hotBetOutcomes.containsOutcomeKey(outcome.eventOutcome),
                        theme = outcomeTheme,
                        modifier = Modifier
                            .fillMaxWidth(),
                        addToBetSlip = addEventToBetSlip,
                    )
                }
                // Second total points outcome: formatted the same way, drawn only when index 1
                // exists, with a 4.dp top gap.
                totalPointsMarket.outcomes.getOrNull(1)?.let { outcome ->
                    Outcome(
                        outcome = outcome.copy(description = mutableStateOf(MoneyFormatter.format(outcome.description.value))),
                        isSelected = selectedEvents.containsSameOutcome(outcome.eventOutcome),
                        isHotBet = hotBetOutcomes.containsOutcomeKey(outcome.eventOutcome),
                        theme = outcomeTheme,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        addToBetSlip = addEventToBetSlip,
                    )
                }
            } else {
                // Placeholder for a missing or empty total points market.
                EmptyOutcomeText(
                    text = naText,
                    color = eventMarketsTheme.mainMarketTextColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(rowHeight)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                )
            }
        }
    }
}

/**
 * Keeps displayed markets whose group code is MONEY_LINE. Returns the first price-boosted one,
 * else the first match, else null. Example: [A displayed unboosted, B displayed boosted] gives B.
 * [A hidden boosted, B displayed unboosted] gives B, because hidden markets are filtered out
 * before the boost check.
 */
private fun ListSlice<MarketUiModel>.findMoneyLineMarket(): MarketUiModel? = this
    .filter { market ->
        market.originalGroupCode == "MONEY_LINE" && market.isMarketDisplayed.value
    }
    .let { moneyLines ->
        moneyLines.firstOrNull { it.priceBoost.value } ?: moneyLines.firstOrNull()
    }

/**
 * Same rule as the money line finder for group code HANDICAP_2_WAY. List order decides the winner
 * among equal candidates.
 */
private fun ListSlice<MarketUiModel>.findHandicapMarket(): MarketUiModel? = this
    .filter { market ->
        market.originalGroupCode == "HANDICAP_2_WAY" && market.isMarketDisplayed.value
    }
    .let { handicaps ->
        handicaps.firstOrNull { it.priceBoost.value } ?: handicaps.firstOrNull()
    }

/**
 * Same rule for group code TOTAL_POINTS_OVER/UNDER. It returns null when no displayed market has
 * that code, and the column then shows the not-available text.
 */
private fun ListSlice<MarketUiModel>.findTotalPointsMarket(): MarketUiModel? = this
    .filter { market ->
        market.originalGroupCode == "TOTAL_POINTS_OVER/UNDER" && market.isMarketDisplayed.value
    }
    .let { totalPoints ->
        totalPoints.firstOrNull { it.priceBoost.value } ?: totalPoints.firstOrNull()
    }
