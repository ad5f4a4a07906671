/*
 * Shows one bet outcome as a column: the event name on one line, then a row with the market title
 * and an optional score. The score composable is built as a lambda from the outcome's event, and
 * it is invoked only after the score check has been made.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

@Composable
fun MyBetsMarketEventAndScore(
    modifier: Modifier,
    eventColor: Color,
    marketColor: Color,
    scoreColor: Color,
    pointsColor: Color,
    forceScore: Boolean,
    outcome: MyBetsOutcomeUiModel
) {
    Column(modifier = modifier) {
        // A null event name renders as an empty string, so the line still takes its place in the
        // column.
        Text(
            text = outcome.eventName ?: "",
            color = eventColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SBTheme.typography.titleSmall
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight and fill false, the title can shrink to leave room for the score. It
            // does not stretch when it is short.
            Text(
                text = outcome.title,
                color = marketColor,
                style = SBTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.weight(1f, fill = false)
            )

            val match = outcome.event
            // True when the home team already has a non-empty score value
            val hasScore: Boolean
            val scoreContent: @Composable () -> Unit
            if (match != null) {
                // Only the home score is checked. For example, home "" with away "2" gives false.
                hasScore = match.homeTeam?.score?.score?.value?.isNotEmpty() == true
                scoreContent = {
                    MyBetsScore(
                        homeTeam = match.homeTeam,
                        awayTeam = match.awayTeam,
                        modifier = if (hasScore) Modifier.padding(horizontal = 2.dp) else Modifier,
                        textColor = scoreColor,
                        backgroundColor = pointsColor
                    )
                }
            } else {
                // Without an event, nothing is drawn, even when forceScore is true.
                scoreContent = {}
                hasScore = false
            }

            // Without a home score value the score is composed only when forceScore is set.
            if (hasScore || forceScore) {
                scoreContent()
            }
        }
    }
}
