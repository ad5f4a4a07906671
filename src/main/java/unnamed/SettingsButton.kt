/*
 * Draws a 20dp settings icon with a tooltip. It calls onSettingsClicked when tapped, is tinted
 * with the icon color from the theme, and is labelled for accessibility with the localized
 * settings string.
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
fun SettingsButton(
    onSettingsClicked: () -> Unit,
    theme: OverAskTheme,
) {
    // The unnamed second argument is passed as null. The icon gets 4dp of inner padding, while the
    // horizontal padding goes on the container.
    ImageWithTooltip(
        painter = painterResource(R.drawable.ic_settings),
        null,
        onClick = onSettingsClicked,
        modifier = Modifier
            .padding(4.dp)
            .size(20.dp),
        contentDescription = stringResource(R.string.settings),
        colorFilter = ColorFilter.tint(theme.iconColor()),
        containerModifier = Modifier.padding(horizontal = 4.dp),
    )
}
