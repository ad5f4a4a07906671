/*
 * Draws a scoreboard grid with one column per header, each stacking the label above the home and
 * away score cells, and an optional line of score text below. The public composable reads the
 * headers, homeScores and awayScores lists at the same index and passes each cell to the private
 * item composable. That composable centers the text in a Box and switches to an emphasized style
 * when the cell is selected. Colors, cell size and shape come in as parameters, with
 * LiveScoreboardDefaults as fallbacks.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Composable
fun LiveScoreboard(
    model: LiveScoreboard,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    style: ScoreboardStyle = LiveScoreboardDefaults.style(),
    itemSize: DpSize = LiveScoreboardDefaults.itemSize,
    shape: Shape = LiveScoreboardDefaults.shape
) {
    // Returns before emitting anything, so a hidden model takes no layout space and the modifier
    // is never applied.
    if (!model.isVisible()) return
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // Every cell shares this fixed size, so label and score cells line up as a grid
            // whatever their text length.
            val itemModifier = Modifier.size(itemSize)
            // Score cells get a background; label cells do not
            val scoreModifier = itemModifier.background(style.backgroundColor, shape)
            // Loops over header indices, so homeScores and awayScores must each hold at least as
            // many entries as headers, or indexing throws.
            for (index in model.headers.indices) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    val label = model.headers[index]
                    // Each test tag comes from a format resource filled with the column index, so
                    // tests can find a cell by its position.
                    LiveScoreboardItem(
                        text = label,
                        modifier = itemModifier.testTag(
                            stringResource(R.string.liveScoreboardLabelTag, index)
                        ),
                        color = style.color
                    )
                    // For example, "10" against "9" parses to 10 > 9, so home is emphasized,
                    // although as plain strings "10" would sort below "9". "-" against "3" falls
                    // back to string comparison.
                    val homeScore = model.homeScores[index]
                    val awayScore = model.awayScores[index]
                    // Scores compare as numbers when both parse as integers, otherwise as strings,
                    // and equal scores highlight neither side.
                    val compareHomeToAway = homeScore.toIntOrNull()?.let { home ->
                        awayScore.toIntOrNull()?.let { away -> home.compareTo(away) }
                    } ?: homeScore.compareTo(awayScore)

                    // The home cell is emphasized only when the comparison is positive, and the
                    // away cell below only when it is negative.
                    LiveScoreboardItem(
                        text = homeScore,
                        modifier = scoreModifier.testTag(
                            stringResource(R.string.liveScoreboardHomeScoreTag, index)
                        ),
                        selected = compareHomeToAway > 0,
                        color = style.color
                    )
                    LiveScoreboardItem(
                        text = awayScore,
                        modifier = scoreModifier.testTag(
                            stringResource(R.string.liveScoreboardAwayScoreTag, index)
                        ),
                        selected = compareHomeToAway < 0,
                        color = style.color
                    )
                }
            }
        }
        // An empty scoreText skips the Text entirely, so no blank line is drawn.
        if (model.scoreText.isNotEmpty()) {
            Text(
                model.scoreText,
                color = style.color,
                style = MaterialTheme2.typography.bodyMedium
            )
        }
    }
}

/**
 * The default style is computed from selected, so a caller that passes an explicit style overrides
 * the emphasis choice.
 */
@Composable
private fun LiveScoreboardItem(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    color: Color = MaterialTheme2.colors.primary,
    style: TextStyle = if (selected) {
        MaterialTheme2.typography.bodyMediumEmphasized
    } else {
        MaterialTheme2.typography.bodyMedium
    }
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color,
            style = style
        )
    }
}
