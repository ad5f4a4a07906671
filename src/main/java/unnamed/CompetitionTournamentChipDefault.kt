/*
 * Supplies shared tournament chip styling: a fixed 4dp rounded shape and a 1dp border, plus
 * selected and unselected text styles read from the current theme during composition.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

object CompetitionTournamentChipDefault {
    private val shape = RoundedCornerShape(4.dp)
    private val borderWidth = 1.dp
    fun getShape(): RoundedCornerShape = shape
    fun getBorderWidth(): Dp = borderWidth
    @Composable
    fun selectedTextStyle(): TextStyle = SBTheme.typography.selectedStyle
    @Composable
    fun unSelectedTextStyle(): TextStyle =
        SBTheme.typography.unselectedStyle

}
