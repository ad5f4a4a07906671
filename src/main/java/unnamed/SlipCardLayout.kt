/*
 * Stacks the caller's header, body and footer slots inside a full-width white card with a rounded
 * outline.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

/** A slip's card in the tipster feed: its header, the slip, then its actions, one under another. */
@Composable
fun SlipCardLayout(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = {},
    body: @Composable () -> Unit,
    footer: @Composable () -> Unit = {},
) {
    // Clip comes before the background so the white fill takes the rounded shape, and padding
    // comes last so the content sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ContentSpacing))
            .border(Dimensions.borderWidth, OutlineColor, RoundedCornerShape(ContentSpacing))
            .background(Color.White)
            .padding(ContentSpacing),
    ) {
        // Header and footer default to empty lambdas, so only the body is required.
        header()
        body()
        footer()
    }
}
