/*
 * Draws one row of balls on a background chosen by colorIndex. Each ball and its text are colored
 * by the number's state, and balls are sized to a twelfth of the screen width.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun GeneralResultItem(
    modifier: Modifier = Modifier,
    numbers : List<DrawNumber>,
    colorIndex : Int,
    defaultBallColor: Int,
    defaultTextColor: Int,
    selectedBallColor: Int,
    textColor: Int,
) {
    // Example: a screen width of 1080 gives balls of 90, so twelve balls span the width before
    // padding.
    val ballSize = LocalContext.current.resources.getScreenWidth() / 12f

    Row(
        modifier = modifier
            .background(amountColor(colorIndex))
            .padding(SizeSmallest),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        numbers.forEach { number ->
            val backColor = when (number.state) {
                DrawNumberState.SPECIAL,
                DrawNumberState.SELECTED -> {
                    selectedBallColor
                }

                DrawNumberState.DEFAULT -> {
                    defaultBallColor
                }
            }
            var ballTextColor = when (number.state) {
                DrawNumberState.SPECIAL,
                DrawNumberState.SELECTED -> {
                    textColor
                }

                DrawNumberState.DEFAULT -> {
                    defaultTextColor
                }
            }

            // A null text draws an empty ball.
            val ballText = number.text ?: ""
            // A "+" entry always gets AmountColors.ballText, whatever its state, replacing the
            // color chosen above.
            if (number.text != null && number.text == "+") {
                ballTextColor = AmountColors.ballText
            }
            Ball(
                size = ballSize,
                text = ballText,
                textColor = ballTextColor,
                ballColor = backColor
            )
        }
    }
}
