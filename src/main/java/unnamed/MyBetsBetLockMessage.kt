/*
 * Shows a text message on a rounded, colored box. Every styling parameter defaults to an SBTheme
 * value, so callers usually pass only the text.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
fun MyBetsBetLockMessage(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = SBTheme.colors.lockMessageBackground,
    shape: Shape = RoundedCornerShape(2.dp),
    textStyle: TextStyle =
        SBTheme.typography.lockMessage,
    textColor: Color = SBTheme.colors.lockMessageText
) {
    // Order matters: the 12dp horizontal, 8dp vertical padding sits outside the background as a
    // margin, and the later 8dp padding sits inside it, keeping the text 8dp from the box edge.
    Box(
        modifier = modifier
            .padding(12.dp, 8.dp)
            .background(
                color = backgroundColor,
                shape = shape
            )
            .padding(8.dp)
    ) {
        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}
