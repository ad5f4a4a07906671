/*
 * Draws a tinted serve icon next to the player who is hosting and draws nothing for other players.
 * The size in dp sets both the icon's square size and the gap after it.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun ServeIndicator(
    isHost: Boolean,
    sizeDp: Float,
    hostColor: Color,
    highlightCurrentHost: Boolean,
    currentHostColor: Color,
) {
    if (isHost) {
        // sizeDp sets both the end padding and the icon size, so a value of 12 takes 24 dp of
        // width. The padding comes first, so it sits outside the sized and highlighted area.
        val modifier = Modifier
            .padding(end = sizeDp.dp)
            .size(sizeDp.dp)
            .highlight(highlightCurrentHost, currentHostColor)

        Image(
            modifier = modifier,
            painter = painterResource(IconResources.serveIndicator),
            contentDescription = null,
            colorFilter = ColorFilter.tint(hostColor),
        )
    }
}
