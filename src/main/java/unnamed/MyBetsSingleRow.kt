/*
 * Draws one leg of a single bet as a Compose row, with a left slot and a right side. The left slot
 * shows a sport indicator unless bet lock is shown and available. The right side shows the outcome
 * details only while the bet-lock border is hidden. The caller's bet-lock flags set the outer
 * box's padding and border and, through the derived showBorder value, which right-side content
 * appears. Below the tappable details, a tracker and time row gets its view mode by passing the
 * event's external id to getMatchTrackerState.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun MyBetsSingleRow(
    language: String,
    isHighlighted: Boolean,
    decimal: String,
    isLiveHighlighted: Boolean,
    trackerState: TrackerState,
    outcome: MyBetsOutcomeUiModel,
    liveStreamingModel: LiveStreamingUiModel,
    showBetLock: Boolean,
    betLockState: BetLegOdds,
    isLocked: Boolean,
    isBetLockDisabled: Boolean,
    findSportId: (Int) -> Int,
    onBetLockRadioClick: () -> Unit,
    onBetLockButtonClick: () -> Unit,
    onBetLockCloseClick: () -> Unit,
    getMatchTrackerState: (String) -> ViewMode,
    onStreamingPlayClicked: () -> Unit,
    onTrackerSelected: (TrackerState) -> Unit,
    theme: MyBetsTheme,
    modifier: Modifier = Modifier,
    onEventClick: (MyBetsOutcomeUiModel) -> Unit
) {
    // The colour animates between the error and selected tones whenever isBetLockError changes,
    // and it runs even while no border is drawn.
    val borderColor by animateColorAsState(
        targetValue = if (betLockState.isBetLockError()) theme.betLockErrorBorder else theme.betLockSelectedBorder,
        label = "borderColor"
    )
    // Keying remember on both parameters rebuilds the derived state when either changes; the
    // border shows only when bet lock is shown and its state reports expanded.
    val showBorder by remember(showBetLock, betLockState) {
        derivedStateOf { showBetLock && betLockState.isBetLockExpanded() }
    }
    // The outer Box starts from a fresh Modifier, so the caller's modifier applies only to the
    // inner Row; the vertical 4dp padding appears only with bet lock shown.
    Box(
        modifier = Modifier
            .modifyIf(showBetLock) { padding(0.dp, 4.dp) }
            .modifyIf(showBorder) { border(1.dp, borderColor) }
            .fillMaxWidth()
    ) {
        // Minimum intrinsic height lets the children that use fillMaxHeight stretch to the height
        // of the tallest child.
        Row(
            modifier = modifier
                .height(IntrinsicSize.Min)
        ) {
            // When bet lock is shown and available, this slot draws no sport indicator.
            if (showBetLock && betLockState.isBetLockAvailable()) {
                // The bet-lock leg's left side waits for MyBetsBetLockLeftSectionKt.kt (sportsbook.txt)
                // MyBetsBetLockLeftSection(
                //     isChecked = !isLocked && !isBetLockDisabled,
                //     betLockState = betLockState,
                //     onCheckedChange = onBetLockRadioClick,
                //     modifier = Modifier.fillMaxHeight()
                // )

            } else {
                // A null or non-numeric categoryRef such as "abc" becomes -1, while "5" becomes 5;
                // findSportId is passed through for the indicator to map it.
                val sportId = (outcome.categoryRef?.toIntOrNull() ?: -1)
                MyBetsSportIndicator(
                    sportId = sportId,
                    findSportId = findSportId,
                    modifier = Modifier.padding(12.dp, 10.dp, 0.dp, 0.dp)
                )
            }
            // While the border is shown, the bet lock panel replaces the outcome details
            AnimatedContent(
                targetState = showBorder,
                modifier = Modifier.weight(1f),
                label = "SingleRightSide",
                transitionSpec = { fadeIn() togetherWith fadeOut() }) {
                // The lambda receives the target state for each content, so during the fade both
                // branches are composed briefly with their own value.
                if (it) {
                    // A null outcome name still yields the odds suffix, e.g. " @2.50".
                    // The bet-lock leg's right side waits for MyBetsBetLockRightSection.kt (sportsbook.txt)
                    // MyBetsBetLockRightSection(
                    //     (outcome.name ?: "") + " @" + decimal,
                    //     betLockState,
                    //     onBetLockButtonClick,
                    //     onBetLockCloseClick
                    // )
                } else {
                    Column(modifier = Modifier.fillMaxHeight()) {
                        Column(
                            modifier = Modifier.clickable(enabled = !isLocked && outcome.hasValidSelection) {
                                onEventClick(outcome)
                            }
                        ) {
                            Row(
                                modifier = Modifier
                                    .animateContentSize()
                                    .fillMaxWidth()
                                    .padding(end = 12.dp)
                            ) {
                                Row {
                                    // A null name is shown as empty text, and the bet-lock
                                    // selected flag is passed as the fourth argument.
                                    MyBetsOutcomeName(
                                        outcome.name ?: "",
                                        outcome.marketName,
                                        Modifier
                                            .weight(1f)
                                            .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                                        betLockState.isBetLockSelected(),
                                        textColor = theme.singleLeftSideNameColor
                                    )
                                    // The odds are shown as non-selectable text, and isHighlighted
                                    // only drives the highlight for updated odds.
                                    MyBetsItemRightSide(
                                        isHighlightOddsSelectedUpdate = isHighlighted,
                                        isSelectable = false,
                                        odds = decimal,
                                        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                                        textColor = theme.sectionTitleColor,
                                    )
                                }
                            }
                            // isLiveHighlighted is passed together with the full outcome, so score
                            // and event text come from the outcome model.
                            MyBetsMarketEventAndScore(
                                Modifier.padding(start = 8.dp, end = 12.dp),
                                theme.singleLeftSideEventNameColor,
                                theme.singleLeftSideMarketNameColor,
                                theme.scoreContentColor,
                                theme.scoreBackgroundColor,
                                isLiveHighlighted,
                                outcome
                            )
                        }
                        val eventName = outcome.event?.name
                        // When the event or its externalId is null, the lookup runs with an empty
                        // id, and it runs again on every recomposition of this branch.
                        val matchTrackerState = getMatchTrackerState(outcome.event?.externalId ?: "")
                        // showOutcome is tied to isLiveHighlighted, so the outcome appears in this
                        // row only while the live highlight is on.
                        MyBetsTrackerIconAndTimeRow(
                            language,
                            eventName,
                            matchTrackerState,
                            liveStreamingModel,
                            outcome.isLive,
                            outcome.isEventActive,
                            trackerState,
                            onTrackerSelected,
                            onStreamingPlayClicked,
                            Modifier.fillMaxWidth(),
                            theme.selectedTrackerBackground,
                            showOutcome = isLiveHighlighted,
                            outcome = outcome
                        )
                    }
                }
            }
        }
    }
}
