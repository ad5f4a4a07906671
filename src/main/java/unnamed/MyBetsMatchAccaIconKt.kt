/*
 * Draws the acca icon in a horizontal row, optionally followed by a thin vertical divider, with
 * both centred vertically so they line up with neighbouring row content.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun MyBetsMatchAccaIcon(showDivider: Boolean = true) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Image(
            painter = painterResource(IconResources.accaIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .size(20.dp)
        )

        if (showDivider) {
            // Fixing the height at 20.dp and the width at 1.dp turns the divider into a vertical
            // bar as tall as the 20.dp icon.
            androidx.compose.material.Divider(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .height(20.dp)
                    .width(1.dp),
                color = SBTheme.colors.dividerColor,
            )
        }
    }
}
