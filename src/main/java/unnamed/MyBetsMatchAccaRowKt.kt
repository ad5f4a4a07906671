/*
 * Renders a bet row from a list of outcomes, mostly driven by the first outcome: if the list is
 * empty, the Column stays empty. The first outcome supplies the click target, sport category,
 * title and the tracker and event data. Every outcome adds one selection line to the left-side
 * list. The horizontal row holds the sport indicator, the selection list and the right-side
 * decimal block, and a tracker and time row sits beneath it.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun MyBetsMatchAccaRow(
    language: String,
    decimalCode: Boolean,
    decimal: String,
    showStreamingButton: Boolean,
    trackerState: TrackerState,
    outcomes: ImmutableList<MyBetsOutcomeUiModel>,
    liveStreamingModel: LiveStreamingUiModel,
    requiresMyBets: Boolean,
    findSportId: (Int) -> Int,
    getMatchTrackerState: (String) -> ViewMode,
    onStreamingPlayClicked: () -> Unit,
    onTrackerSelected: (TrackerState) -> Unit,
    theme: MyBetsTheme,
    modifier: Modifier = Modifier,
    cardContext: BetStatus2? = null,
    onEventClick: (MyBetsOutcomeUiModel) -> Unit
) {
    Column(modifier = modifier) {
        // firstOrNull means an empty outcomes list renders nothing instead of throwing.
        val firstEvent = outcomes.firstOrNull()

        if (firstEvent != null) {
            // The row only reacts to clicks when the outcome has a valid selection
            val isClickable = requiresMyBets && firstEvent.hasValidSelection

            // Clickable comes before padding, so the padded area also takes clicks.
            // IntrinsicSize.Max fixes the row height to its tallest child, so fillMaxHeight on the
            // right side fills that height rather than expanding without bound.
            Row(
                modifier = Modifier
                    .clickable(enabled = isClickable, onClick = { onEventClick.invoke(firstEvent) })
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
            ) {
                // A missing or non-numeric categoryRef, such as "abc", gives null, and null is
                // passed on as -1.
                val sportCategoryRef = firstEvent.categoryRef?.toIntOrNull()

                MyBetsSportIndicator(
                    (sportCategoryRef ?: -1),
                    findSportId,
                    Modifier.padding(start = 8.dp, top = 10.dp)
                )

                // Builds one selection per outcome, the first one included. A null name or start
                // time becomes an empty string, and the result is passed through unchanged.
                val items = outcomes.map { evt ->
                    MatchAccaSelection(
                        evt.name ?: "",
                        evt.startTime ?: "",
                        evt.result
                    )
                }.toImmutableList()

                // weight(1f) gives this column all the width left over after the indicator and the
                // right side are measured.
                MyBetsMatchAccaItemLeftSide(
                    name = firstEvent.title,
                    status = cardContext,
                    items = items,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    color1 = theme.sectionNameColor,
                    color2 = theme.sectionTitleColor,
                    color3 = theme.sectionDecimalColor
                )

                // Positional arguments are decimalCode, a constant true and the decimal string.
                MyBetsItemRightSide(
                    decimalCode,
                    true,
                    decimal,
                    Modifier
                        .fillMaxHeight()
                        .padding(start = 8.dp, top = 8.dp, bottom = 4.dp),
                    textColor = theme.scoreContentColor
                )
            }

            // The event may be null, and its name is then passed as null. The streaming-button
            // flag is forwarded as showOutcome, together with the first outcome.
            val eventInfo = firstEvent.event
            // With no event info, the tracker mode is looked up with an empty id.
            MyBetsTrackerIconAndTimeRow(
                language,
                eventInfo?.name,
                getMatchTrackerState.invoke(eventInfo?.externalId ?: ""),
                liveStreamingModel,
                firstEvent.isLive,
                firstEvent.isEventActive,
                trackerState,
                onTrackerSelected,
                onStreamingPlayClicked,
                Modifier.fillMaxWidth(),
                theme.selectedTrackerBackground,
                showOutcome = showStreamingButton,
                outcome = firstEvent
            )
        }
    }
}
