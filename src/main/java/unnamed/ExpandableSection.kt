/*
 * Draws a clickable row holding a label and a rotating expand icon on a chosen side, and reports a
 * tap through a callback instead of storing the state. The caller owns expanded and iconRotation,
 * so it must pass the new values back for the row to change. The icon turns by whatever angle it
 * is given, in degrees.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun ExpandableSection(
    modifier: Modifier = Modifier,
    label: String,
    expanded: Boolean,
    iconRotation: Float,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    updateExpandedState: (Boolean) -> Unit,
    iconColor: Color = SBTheme.colors.iconTint,
    textColor: Color = SBTheme.colors.textPrimary,
    textStyle: TextStyle = SBTheme.typography.body,
    iconSide: Side = Side.LEFT,
) {
    // Recomputed only when iconSide changes; any side other than LEFT puts the icon after the
    // label.
    val isIconLeftSide = remember(iconSide) { iconSide == Side.LEFT }
    Row(
        modifier = modifier
            .clickable {
                // Sends the opposite of the current value, so expanded false sends true.
                updateExpandedState(expanded.not())
            }
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isIconLeftSide) RotationImage(iconRotation, iconColor)
        // Weight with fill false lets a long label shrink to leave room for the icon and ellipsize
        // after two lines, without stretching a short one.
        Text(
            text = label,
            modifier = Modifier.weight(
                1f,
                fill = false
            ),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = textStyle
        )
        if (isIconLeftSide.not()) RotationImage(iconRotation, iconColor)
    }
}

@Composable
fun RotationImage(
    iconRotation: Float, iconColor: Color
) {
    // A null contentDescription hides the 12dp icon from accessibility services; the tint replaces
    // its drawn colours.
    Image(
        painter = painterResource(IconResources.expandIcon),
        contentDescription = null,
        modifier = Modifier
            .size(12.dp)
            .graphicsLayer { rotationZ = iconRotation },
        colorFilter = ColorFilter.tint(iconColor)
    )
}
