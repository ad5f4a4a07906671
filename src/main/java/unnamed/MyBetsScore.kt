/*
 * Draws a compact score badge for a home and an away team. It uses nothing when either team or its
 * score is missing. When both teams have a set value, it stacks two set/games/points rows, home
 * above away. Otherwise it falls back to a single "home-away" text, but only if both plain scores
 * exist; if not, nothing is drawn.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun MyBetsScore(
    homeTeam: TeamUiModel? = null,
    awayTeam: TeamUiModel? = null,
    modifier: Modifier = Modifier,
    backgroundColor: Color = SBTheme.colors.scoreBackground,
    shape: Shape = RoundedCornerShape(2.dp),
    textStyle: TextStyle = SBTheme.typography.score,
    textColor: Color = SBTheme.colors.scoreText,
) {
    // These early returns leave the composable empty, so callers may pass teams whose score is not
    // yet known.
    val homeTeamScore = homeTeam?.score ?: return
    val awayTeamScore = awayTeam?.score ?: return

    // The set values alone choose the layout; games and points may still be null on this path.
    if (homeTeamScore.set.value != null && awayTeamScore.set.value != null) {
        val homeSet = homeTeamScore.set.value
        val awaySet = awayTeamScore.set.value
        val homeGames = homeTeamScore.games.value
        val awayGames = awayTeamScore.games.value
        val homePoints = homeTeamScore.points.value
        val awayPoints = awayTeamScore.points.value

        Column(
            modifier = modifier.background(backgroundColor, shape)
        ) {
            // Null games or points become empty strings, so a row still appears showing only the
            // set.
            SetGamesPoints(
                set = homeSet ?: "",
                games = homeGames ?: "",
                points = homePoints ?: "",
                color = textColor,
                style = textStyle,
            )

            SetGamesPoints(
                set = awaySet ?: "",
                games = awayGames ?: "",
                points = awayPoints ?: "",
                color = textColor,
                style = textStyle,
            )
        }
    } else {
        val homeScore = homeTeamScore.score.value
        val awayScore = awayTeamScore.score.value
        // If either plain score is null, the else branch emits nothing at all.
        if (homeScore != null && awayScore != null) {
            // Scores 2 and 1 render as "2-1". The background comes before the padding in the
            // chain, so the coloured shape also spans the 2dp horizontal inset.
            Text(
                text = "$homeScore-$awayScore",
                modifier = modifier
                    .background(backgroundColor, shape)
                    .padding(horizontal = 2.dp),
                color = textColor,
                style = textStyle
            )
        }
    }
}
