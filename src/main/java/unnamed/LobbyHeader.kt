/*
 * Lays out the lobby header as one padded, full-width row. The logo sits on the left, a fixed
 * spacer follows, and a single-line top-up button sits on the right. Button clicks go to
 * onTopUpClicked.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun LobbyHeader(modifier: Modifier = Modifier, onTopUpClicked: () -> Unit) {
    // The Unit key means the pointer block is never restarted on recomposition.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.spacingLarge, vertical = Dimensions.spacingSmall)
            // empty handler: the header takes the pointer input area without reacting to it
            .pointerInput(Unit) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A Row measures weighted children after the unweighted ones. The spacer and button get
        // their widths first, and the logo shrinks into whatever is left. fill = false stops it
        // from stretching past its own size. Fit keeps its aspect ratio within the 48dp cap. A
        // null contentDescription leaves the image out of accessibility.
        Image(
            modifier = Modifier
                .weight(1f, false)
                .heightIn(max = 48.dp),
            painter = painterResource(R.drawable.lobby_header_logo),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(Dimensions.spacingLarge))
        // maxLines = 1 keeps the label on one line, so it cannot grow the header's height.
        AppButtons.FilledButton(
            text = stringResource(R.string.top_up),
            onClick = onTopUpClicked,
            maxLines = 1,
            contentPadding = PaddingValues(
                horizontal = Dimensions.spacingSmall,
                vertical = Dimensions.spacingExtraSmall
            )
        )
    }
}
