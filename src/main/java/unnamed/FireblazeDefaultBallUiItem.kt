/*
 * Draws one ball as a filled, bordered circle with its text centred inside, coloured by its
 * BetCardStyle.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

data class FireblazeDefaultBallUiItem(
    override val text: String,
    val fontSize: TextUnit,
    val type: BetCardStyle
) : AreaPart {

    @Composable
    override fun Draw(modifier: Modifier) {
        // The 1:1 aspect ratio comes first so that CircleShape gives a circle, not an oval; the
        // background is added after the clip, so it fills only the circle.
        Column(
            modifier = modifier
                .aspectRatio(1f)
                .clip(CircleShape)
                .border(
                    BallBorderWidth,
                    type.borderColor,
                    CircleShape
                )
                .background(type.backgroundColor),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The text is always white, whatever the style. The given fontSize replaces the size
            // from bodyMedium.
            Text(
                text = text,
                color = Color.White,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
