/*
 * Draws a 20dp clear-all icon, tinted with theme.iconColor, that calls clearAllClicked when tapped
 * and shows a localized tooltip.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ClearAllButton(
    clearAllClicked: () -> Unit,
    theme: OverAskTheme
) {
    // The content description is null, so the tooltip string is the only text for the icon; 20dp
    // plus 4dp padding on each side makes a 28dp footprint.
    ImageWithTooltip(
        painter = painterResource(IconResources.clearAll),
        contentDescription = null,
        onClick = clearAllClicked,
        modifier = Modifier
            .padding(4.dp)
            .size(20.dp),
        tooltipText = stringResource(R.string.clearAll),
        tint = ColorFilter.tint(theme.iconColor),
        dropdownModifier = Modifier
            .padding(horizontal = 4.dp, vertical = 0.dp)
    )
}
