/*
 * Renders a full-width Material button with one caption-styled text label, using theme defaults
 * for colors and shape. The default disabled colors reuse the theme's button colors at 40% alpha
 * for the background and 83% alpha for the content.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun SBButton(
    modifier: Modifier = Modifier,
    text: String,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = SBTheme.colors.buttonBackground,
        contentColor = SBTheme.colors.buttonContent,
        disabledBackgroundColor = SBTheme.colors.buttonBackground.copy(alpha = 0.4f),
        disabledContentColor = SBTheme.colors.buttonContent.copy(alpha = 0.83f)
    ),
    shape: Shape = RoundedCornerShape(Dimens.smallSpacing),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, then fillMaxWidth, then 24 dp horizontal and 12 dp
    // vertical padding. The padding therefore sits inside the full width and insets the button's
    // visible surface.
    Button(
        onClick = { onClick() },
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 24.dp,
                vertical = 12.dp,
            ),
        enabled = enabled,
        shape = shape,
        colors = colors
    ) {
        Text(
            text = text,
            style = TypographyStyles.captionMedium
        )
    }
}
