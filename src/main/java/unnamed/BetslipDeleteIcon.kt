/*
 * Draws a small tinted delete icon that runs the given callback when tapped.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun BetslipDeleteIcon(
    theme: OverAskTheme,
    onClick: () -> Unit
) {
    // Clickable sits outside the padding, so the tap area is the 10dp image plus 6dp each side, a
    // 22dp square; no content description is given.
    Image(
        painter = painterResource(id = IconResources.ic_delete),
        contentDescription = null,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(6.dp)
            .size(10.dp),
        colorFilter = ColorFilter.tint(theme.iconTint())
    )
}
