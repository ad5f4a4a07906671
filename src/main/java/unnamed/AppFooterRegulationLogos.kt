/*
 * Shows a centred, horizontally scrolling row of small logo images, one per FooterContentModel in
 * the slice. Tapping a logo passes its redirectUrl to onUrlClicked, so the caller handles
 * navigation.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * Keeps no state of its own: it draws the logos it is given and reports taps through the callback.
 */
@Composable
internal fun AppFooterRegulationLogos(
    regulationLogos: ListSlice<FooterContentModel>,
    onUrlClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // spacedBy with CenterHorizontally puts 8dp between logos and centres them when they fit;
        // otherwise the row scrolls.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterHorizontally)
        ) {
            // Each image is 24dp tall and its width follows its aspect ratio (wrapContentWidth
            // plus Fit). A null contentDescription means screen readers skip it.
            items(regulationLogos) { logo ->
                AsyncImage(
                    modifier = Modifier
                        .height(24.dp)
                        .wrapContentWidth()
                        .clickable { onUrlClicked(logo.redirectUrl) },
                    model = resolveImageUrl(logo.sourceImage),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
