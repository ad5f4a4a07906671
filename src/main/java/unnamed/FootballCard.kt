/*
 * Renders an integer id as a small text label with a shaped background and padding; every default
 * colour and text style is read from SBTheme.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The default text style changes only the body style's size, to 12 sp, and its font family.
 */
@Composable
fun FootballCard(
    id: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = SBTheme.colors.surface,

    shape: Shape = RoundedCornerShape(2.dp),
    padding: PaddingValues = PaddingValues(
        horizontal = 2.dp,
        vertical = 0.dp
    ),
    textStyle: TextStyle = SBTheme.typography.bodyStyle.copy(
        fontSize = 12.sp,
        fontFamily = TextStyles.getLabelStyle()
    ),
    textColor: Color = SBTheme.colors.onSurface,
) {
    // Background comes before padding, so the colour fills the padded area; swapping them would
    // shade only the text itself.
    Text(
        text = id.toString(),
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = shape
            )
            .padding(padding),
        color = textColor,
        style = textStyle
    )
}
