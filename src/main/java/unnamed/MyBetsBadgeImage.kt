/*
 * Draws a clickable icon with an optional round dot badge by wrapping an Image in a Material 3
 * BadgedBox, so the icon and the badge share one click target. Sizes, tint, badge color and badge
 * spacing come from parameters, and the colors fall back to theme values.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BadgedBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Defaults read SBTheme colors during composition, and passing colorFilter = null shows the
 * painter untinted. The default padding puts 8dp above the dot and 4dp after it.
 */
@Composable
fun MyBetsBadgeImage(
    painter: Painter,
    showBadge: Boolean,
    iconSize: DpSize,
    badgeSize: DpSize,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    badgeColor: Color = SBTheme.colors.badgeBackground,
    padding: PaddingValues = PaddingValues(
        start = 0.dp,
        top = 8.dp,
        end = 4.dp,
        bottom = 0.dp,
    ),
    contentDescription: String? = null,
    colorFilter: ColorFilter? = ColorFilter.tint(SBTheme.colors.iconTint),
    onClick: () -> Unit,
) {
    // clickable wraps the whole box, so a tap on the badge counts as a tap on the icon, and with
    // enabled false taps are ignored.
    BadgedBox(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        badge = {
            if (showBadge) {
                // When showBadge is false the badge slot stays empty. Otherwise drawCircle fills
                // the smaller side of badgeSize, so an 8x6dp size gives a 6dp dot.
                Canvas(
                    modifier = Modifier
                        .padding(padding)
                        .size(badgeSize),
                ) { drawCircle(color = badgeColor) }
            }
        },
    ) {
        Image(
            modifier = Modifier.size(iconSize),
            painter = painter,
            contentDescription = contentDescription,
            colorFilter = colorFilter,
        )
    }
}
