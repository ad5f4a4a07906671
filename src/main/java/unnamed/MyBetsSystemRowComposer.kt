/*
 * Renders the legs of one system bet as a top-aligned column, with dividers between legs. For each
 * leg it chooses an accumulator row when the leg has several outcomes, and otherwise a
 * single-outcome row. The child rows report clicks without ids, so the callbacks are wrapped to
 * add the bet id and that leg's document id before they reach the caller. Each leg's tracker,
 * live-streaming and bet-lock values are read from its state holders during composition.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/**
 * The modifier styles the outer column, and contentModifier goes only to accumulator rows. The
 * bet-lock flags reach only single rows: isBetLockChecked becomes showBetLock, isBetLockEnabled
 * becomes isLocked and isBetLockVisible becomes isBetLockDisabled.
 */
@Composable
fun MyBetsSystemRow(
    language: String,
    betId: String,
    legs: ImmutableList<MyBetsLegUiModel>,
    isEnabled: Boolean,
    theme: MyBetsTheme,
    findSportId: (Int) -> Int,
    onStreamingPlayClicked: (betId: String, documentId: Int) -> Unit,
    getMatchTrackerState: (language: String) -> ViewMode,
    onTrackerSelected: (betId: String, documentId: Int, trackerState: TrackerState) -> Unit,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    onEventClick: (MyBetsOutcomeUiModel) -> Unit,
    isBetLockChecked: Boolean,
    isBetLockEnabled: Boolean,
    isBetLockVisible: Boolean,
    onBetLockRadioClick: (betId: String, documentId: Int) -> Unit,
    onBetLockButtonClick: (betId: String, documentId: Int) -> Unit,
    onBetLockCloseClick: (betId: String, documentId: Int) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        // The index is used only to decide whether a divider follows this leg.
        legs.forEachIndexed { index, betLeg ->

            if(betLeg.outcomes.size > 1) {
                // Used for any leg with two or more outcomes. The banker flag is passed as
                // decimalCode, and a null decimal shows as "0,00". This row gets no bet-lock state
                // or bet-lock callbacks.
                MyBetsMatchAccaRow(
                    language = language,
                    decimalCode = betLeg.isBanker,
                    decimal = betLeg.decimal ?: "0,00",
                    showStreamingButton = isEnabled,
                    trackerState = betLeg.trackerState.value,
                    outcomes = betLeg.outcomes,
                    liveStreamingModel = betLeg.liveStreamingUiModel.value,
                    requiresMyBets = true,
                    findSportId = findSportId,
                    getMatchTrackerState = getMatchTrackerState,
                    onStreamingPlayClicked = {
                        onStreamingPlayClicked(betId, betLeg.documentId)
                    },
                    onTrackerSelected = { trackerState ->
                        onTrackerSelected(betId, betLeg.documentId, trackerState)
                    },
                    theme = theme,
                    modifier = contentModifier,
                    onEventClick = onEventClick
                )
            } else {
                // A leg with exactly one outcome renders that outcome. A leg with zero outcomes
                // renders no row but can still be followed by a divider.
                betLeg.outcomes.firstOrNull()?.let { betOutcome ->
                MyBetsSingleRow(
                            language = language,
                            isHighlighted = betLeg.isBanker,
                            decimal = "${betLeg.decimal ?: "0,00"}",
                            isLiveHighlighted = isEnabled,
                            trackerState = betLeg.trackerState.value,
                            outcome = betOutcome,
                            betLockState = betLeg.betLockState.value,
                            showBetLock = isBetLockChecked,
                            liveStreamingModel = betLeg.liveStreamingUiModel.value,
                            isLocked = isBetLockEnabled,
                            isBetLockDisabled = isBetLockVisible,
                            findSportId = findSportId,
                            onBetLockRadioClick = { onBetLockRadioClick(betId, betLeg.documentId) },
                            onBetLockButtonClick = { onBetLockButtonClick(betId, betLeg.documentId) },
                            onBetLockCloseClick = { onBetLockCloseClick(betId, betLeg.documentId) },
                            getMatchTrackerState = getMatchTrackerState,
                            onStreamingPlayClicked = {
                                onStreamingPlayClicked(betId, betLeg.documentId)
                            },
                            onTrackerSelected = { trackerState ->
                                onTrackerSelected(betId, betLeg.documentId, trackerState)
                            },
                            theme = theme,
                            onEventClick = onEventClick
                        )
                }
            }

            // Only legs before the last get a divider, so three legs give two dividers and one leg
            // gives none.
            if (index < legs.lastIndex) {
                MyBetsDivider(
                    color = theme.dividerColor,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp)
                )
            }

        }
    }
}
