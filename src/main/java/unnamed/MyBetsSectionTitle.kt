/*
 * Draws a header row whose whole surface toggles an expanded flag that the caller owns. A tap
 * calls setIsExpanded with the negation of isExpanded, and the composable keeps no expanded state
 * of its own. The left group shows an icon that animates its rotation, a single-line title and,
 * only while collapsed, an optional subtitle. The right group shows the decimal text between the
 * caller's startContent and endContent slots. Colours and text styles default to SBTheme values
 * and can each be overridden.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

@Composable
fun MyBetsSectionTitle(
    title: String,
    subtitle: String?,
    decimal: String,
    isExpanded: Boolean,
    setIsExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    titleStyle: TextStyle = SBTheme.typography.title,
    titleColor: Color = SBTheme.colors.primaryText(),
    subtitleStyle: TextStyle = SBTheme.typography.subtitle,
    subtitleColor: Color = SBTheme.colors.secondaryText,
    decimalStyle: TextStyle = SBTheme.typography.title,
    decimalColor: Color = SBTheme.colors.primaryText(),
    endContent: @Composable () -> Unit = {},
    startContent: @Composable () -> Unit = {}
) {
    // The angle animates between 0 and 180 degrees, so the icon turns upside down when expanded.
    // The graphicsLayer below reads rotation.value inside its layer block rather than during
    // composition.
    val rotation = animateFloatAsState(if (isExpanded) 180f else 0f, label = "rotation")
    // clickable comes first, so the tap area includes the 12dp padding and whatever the caller's
    // modifier adds. When enabled is false, taps are ignored.
    val notExpandingModifier =
        Modifier
            .clickable(enabled = enabled) { setIsExpanded(!isExpanded) }
            .padding(vertical = 12.dp)
            .then(modifier)
    Row(
        modifier = notExpandingModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this group the width left over after the trailing row is measured. A
        // long title then shrinks and ellipsizes instead of pushing the decimal off the row.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = IconResources.expandIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(12.dp)
                    .graphicsLayer { rotationZ = rotation.value },
                colorFilter = ColorFilter.tint(titleColor)
            )
            Column {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, false) lets the title shrink to the available width without
                    // forcing it to fill that width, so short titles keep their natural size.
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(start = 4.dp, end = 6.dp)
                            .weight(1f, false),
                        color = titleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleStyle
                    )
                }
                // The subtitle appears only when one is given and the section is collapsed, so the
                // header's height changes as it expands.
                if (subtitle != null && !isExpanded){
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .padding(start = 4.dp),
                        color = subtitleColor,
                        style = subtitleStyle
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both slots default to empty lambdas; without them, only the decimal text shows here,
            // spaced 4dp from any slot content.
            startContent()
            Text(
                text = decimal,
                color = decimalColor,
                style = decimalStyle
            )
            endContent()
        }
    }

}
