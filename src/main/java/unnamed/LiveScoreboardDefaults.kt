/*
 * Holds the live scoreboard's default look: a style taken from the theme, a fixed cell size and
 * the cells' corner shape.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** The live scoreboard's colours: its score cells' background and its text. */
@Immutable
data class ScoreboardStyle(val backgroundColor: Color, val color: Color)

object LiveScoreboardDefaults {
    /**
     * Composable because it reads SBTheme colours; the background is the card colour at 15% alpha.
     */
    @Composable
    fun style(): ScoreboardStyle = ScoreboardStyle(SBTheme.colors.cardBackground.copy(alpha = 0.15f), SBTheme.colors.constantWhite)

    val itemSize: DpSize = DpSize(24.dp, 24.dp)

    val shape: Shape = RoundedCornerShape(4.dp)
}
