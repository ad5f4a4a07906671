/*
 * Holds the colors and border widths for outcome cells in selected, unselected, empty, boosted and
 * bet-builder-ready states.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Two defaults read earlier parameters: betBuilderReadySelectedColor follows
 * selectedBackgroundColor and betBuilderReadyTextColor follows textUnselectedColor unless they are
 * given.
 */
data class OutcomesTheme(
    val selectedBackgroundColor: Color,
    val unselectedBackgroundColor: Color,
    val emptyOddBackgroundColor: Color,
    val textSelectedColor: Color,
    val textUnselectedColor: Color,
    val boostedOutcomeUnselected: Color,
    val boostedOutcomeSelected: Color,
    val betBuilderReadyUnselectedColor: Color,
    val betBuilderReadySelectedColor: Color = selectedBackgroundColor,
    val betBuilderReadyBackgroundColor: Color,
    val betBuilderReadyTextColor: Color = textUnselectedColor,
    val borderSelectedColor: Color,
    val borderUnselectedColor: Color,
    val borderSelectedStrokeWidth: Dp,
    val borderUnselectedStrokeWidth: Dp
)
