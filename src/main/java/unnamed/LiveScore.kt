/*
 * Draws a one-line live score strip for two teams, all in one color. The outer row has three
 * parts: the home name and serve marker, the scores, and the away serve marker and name. Both side
 * parts have equal weight, so the score block keeps its natural width and stays centred however
 * long the names are. Empty score strings drop out of the score block.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every text and marker uses the given color, and modifier applies only to the outer row.
 */
@Composable
fun LiveScore(
    homeTeamName: String,
    homeTeamScore: String,
    homeHasServe: Boolean,
    awayTeamName: String,
    awayTeamScore: String,
    awayHasServe: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 shares the width left after the score row is measured evenly with the away row.
        // End alignment keeps the name against the scores.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Limited to one line with an ellipsis, so a long name is cut within its half instead
            // of pushing the scores aside.
            Text(
                text = homeTeamName,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SBTheme.typography.bodyStyle,
            )
            // Padding comes before size, so the marker takes 16dp of width: an 8dp gap, then an
            // 8dp icon.
            LiveScoreServeIndicator(
                visible = homeHasServe,
                modifier = Modifier.padding(start = 8.dp).size(8.dp),
                color = color,
            )
        }

        // This row has no weight, so it is measured at its full content width before the side rows
        // split the rest.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (homeTeamScore.isNotEmpty())
                Text(
                    text = homeTeamScore,
                    color = color,
                    style = SBTheme.typography.scoreStyle.copy(
                        fontSize = 18.sp,
                        fontFamily = scoreFontFamily
                    ),
                )
            // The separator is shown only when both scores are non-empty, so it always sits
            // between two shown scores.
            if (homeTeamScore.isNotEmpty() && awayTeamScore.isNotEmpty())
                Text(
                    text = stringResource(id = R.string.live_score_separator),
                    modifier = Modifier.padding(start = 4.dp),
                    color = color,
                    style = SBTheme.typography.scoreStyle.copy(
                        fontSize = 18.sp,
                        fontFamily = scoreFontFamily
                    ),
                )
            // The 4dp start padding applies even when the home score is empty, so a lone away
            // score is shifted 4dp right.
            if (awayTeamScore.isNotEmpty())
                Text(
                    text = awayTeamScore,
                    modifier = Modifier.padding(start = 4.dp),
                    color = color,
                    style = SBTheme.typography.scoreStyle.copy(
                        fontSize = 18.sp,
                        fontFamily = scoreFontFamily
                    ),
                )
        }

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LiveScoreServeIndicator(
                visible = awayHasServe,
                modifier = Modifier.padding(end = 8.dp).size(8.dp),
                color = color,
            )
            Text(
                text = awayTeamName,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SBTheme.typography.bodyStyle,
            )
        }
    }
}

@Composable
private fun RowScope.LiveScoreServeIndicator(
    visible: Boolean,
    modifier: Modifier = Modifier,
    color: Color = SBTheme.colors.iconTint,
) {
    // When not visible, nothing is emitted and no space is kept. The null content description
    // marks the icon as decorative for accessibility services.
    if (visible) Image(
        painter = painterResource(id = R.drawable.ic_live_score_serve),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(color),
    )
}
