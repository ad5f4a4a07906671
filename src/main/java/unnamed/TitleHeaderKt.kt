/*
 * Provides two single-line title headers in Compose: a plain one in the theme's primary color, and
 * an expandable one whose whole area toggles an expanded flag on tap and rotates a small icon to
 * show it. The expandable header holds no expanded state itself; the caller owns expanded and must
 * pass back the value sent to onExpandedChanged, or the icon never turns.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@Composable
fun ExpandableTitleHeader(
    text: String,
    textColor: Color,
    iconTint: Color,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = SBTheme.typography.titleMedium,
    expanded: Boolean,
    onExpandedChanged: (Boolean) -> Unit
) {
    // Animates between 0 and 180 degrees, so the icon turns upside down when expanded and back
    // when collapsed instead of jumping.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "TitleHeaderExpandRotation"
    )
    ConstraintLayout(
        modifier = modifier.noRippleClickable {
            // Reports the inverted flag; with expanded false, a tap sends true.
            onExpandedChanged(!expanded)
        }.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        val (titleRef, iconRef) = createRefs()
        Text(
            text = text,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start)
                end.linkTo(iconRef.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // The title fills the space from the parent's start to the icon's start, so long
                // text ends in an ellipsis before the icon instead of overlapping it.
                width = Dimension.fillToConstraints
            },
            color = textColor,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle
        )
        Image(
            painter = painterResource(IconResources.expandIcon),
            contentDescription = "rotateIcon",
            modifier = Modifier.size(12.dp).graphicsLayer {
                // Rotation is applied in the graphics layer, so turning the icon leaves its
                // measured size and layout unchanged.
                rotationZ = rotation
            }.constrainAs(iconRef) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            colorFilter = ColorFilter.tint(iconTint)
        )
    }
}

@Composable
fun TitleHeader(
    text: String,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    textStyle: TextStyle = SBTheme.typography.titleMedium
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = verticalAlignment
    ) {
        // Unlike the expandable header, the color is fixed to the theme's primary and no click
        // handling is attached.
        Text(
            text = text, color = SBTheme.colors.primary, overflow = TextOverflow.Ellipsis, softWrap = false,
            maxLines = 1, style = textStyle
        )
    }
}
