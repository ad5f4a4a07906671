/*
 * Lays out draw numbers as balls in a wrapping row, choosing each ball's text and ball colours
 * from the number's state. Every ball gets the same size, derived from the screen width.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun GeneralDrawResultsContent(
    modifier: Modifier,
    items: List<DrawNumber>,
    defaultTextColor: Int,
    defaultBallColor: Int,
    selectedTextColor: Int,
    selectedBallColor: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
) {
    val resources = LocalContext.current.resources
    val maxWidth = resources.screenWidth
    // One twelfth of the screen width is used for every ball, not only selected ones; e.g. a
    // screenWidth of 360 gives 30 per ball.
    val selectedBallWidth = maxWidth.div(12f)

    FlowRow(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement
    ) {
        items.forEach { item ->
            val textColor: Int
            val ballColor: Int
            // The when covers every DrawNumberState value, so both vals are always assigned;
            // SELECTED and SPECIAL share the selected colours.
            when (item.getState()) {
                DrawNumberState.SELECTED, DrawNumberState.SPECIAL -> {
                    textColor = selectedTextColor
                    ballColor = selectedBallColor
                }

                DrawNumberState.DEFAULT -> {
                    textColor = defaultTextColor
                    ballColor = defaultBallColor
                }
            }
            // A null label becomes an empty string, so Ball never receives null text.
            Ball(
                dp = selectedBallWidth,
                text = item.getLabel().orEmpty(),
                number = item.getNumber(),
                ballColorResId = ballColor,
                textColor = textColor,
            )
        }
    }
}
