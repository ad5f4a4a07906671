/*
 * Draws one icon button for a swipe action, with the icon, tint, padding and click callback chosen
 * by the caller.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * Draws iconRes inside an IconButton, tinted and padded as given; onAction runs on click.
 */
@Composable
fun SwipeActionButtons(padding: Dp, iconRes: Int, onAction: () -> Unit, tint: Color) {
    IconButton(
        onClick = onAction,
    ) {
        // The padding applies to the icon inside the button. The content description is always
        // "MarketFavorites", whatever iconRes is.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "MarketFavorites",
            modifier = Modifier.padding(padding),
            tint = tint
        )
    }
}
