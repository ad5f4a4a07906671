/*
 * Shows a full-width, clickable banner image for a competition, loaded asynchronously by Coil from
 * the banner's icon URL, and draws nothing when that URL is null.
 */
package unnamed

import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun SpecialCompetitionBanner(
    competitionBannerData: CompetitionBannerData
) {
    val url = competitionBannerData.iconUrl
    if (url != null) {
        // Builds the image request with the current Compose context and passes the URL through
        // resolveImageUrl before loading it.
        val requestUrl = (LocalContext.current).run {
            ImageRequest.Builder(this)
                .data(resolveImageUrl(url))
                .build()
        }
        // FillBounds stretches the image to fill the full width and at most 50 dp of height,
        // ignoring its aspect ratio; a tap calls onBannerClicked.
        AsyncImage(
            model = requestUrl,
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .heightIn(max = 50.dp)
                .fillMaxWidth()
                .clickable(onClick = { competitionBannerData.onBannerClicked.invoke() })
        )
    }
}
