/*
 * Draws a lobby card for a game tipster. The public entry point skips drawing when there is no
 * item, and otherwise passes the item's text and image URL to the private card. The card stacks
 * three layers in a Box: a cropped remote image, an optional one-line title at the top, and the
 * logo at the bottom. Clicks anywhere on the card go to the caller's callback.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter

@Composable
private fun LobbyGameTipsterCardItem(
    text: String,
    backgroundImage: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background and clip use the same corner radius. Clipping before clickable keeps the
    // press ripple and the image inside the rounded corners.
    Box(
        modifier = modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(Dimensions.cardSpacing)
            )
            .clip(RoundedCornerShape(Dimensions.cardSpacing))
            .clickable { onClick() }
    ) {
        // The image is loaded asynchronously from the string with Coil. Crop fills the full width,
        // so the card's height follows the image's scaled height.
        Image(
            painter = rememberAsyncImagePainter(backgroundImage),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // An empty text leaves out the title, so only the image and logo are drawn.
        if (text.isNotEmpty()) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(Dimensions.cardSpacing)
                    .align(Alignment.TopCenter),
                color = appColors().text,
                fontSize = adjustedFontSize(14.sp),
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // Tipster logo, a quarter of the card's width, pinned to the bottom
        Image(
            painter = painterResource(R.drawable.tipster_logo),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.25f)
                .aspectRatio(2f)
                .align(Alignment.BottomCenter)
                .padding(bottom = Dimensions.logoBottomSpacing)
        )
    }
}

@Composable
fun LobbyGameTipsterItem(
    item: LobbyGameUiItem?,
    onLobbyGameTipsterClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null item emits nothing, so the card takes no space in the layout.
    if (item != null) {
        LobbyGameTipsterCardItem(
            text = item.text,
            backgroundImage = item.backgroundImage,
            onClick = { onLobbyGameTipsterClicked() },
            modifier = modifier
        )
    }
}
