/*
 * Shows a centred footer block with a localized sponsors title, a 20dp gap, and then a
 * horizontally scrolling row of sponsor logos. Each logo is loaded asynchronously with Coil and
 * reports its item's redirectUrl through onUrlClicked when tapped. The caller's modifier styles
 * only the outer Column; the row always fills the available width.
 */
package unnamed

import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

@Composable
fun AppFooterSponsor(
    sponsorLogoList: List<FooterContentModel>,
    onUrlClicked: (String) -> Unit,
    modifier: Modifier = Modifier,

    ) {


    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.app_footer_sponsors_title),
            color = SBTheme.colors.footerText(),
            style = SBTheme.typography.footerLabel()
        )

        // Spacer uses a fresh Modifier, so the caller's modifier is never applied twice inside the
        // Column.
        Spacer(modifier = Modifier.height(20.dp))
        // spacedBy with CenterHorizontally puts 16dp between logos and centres the group when the
        // logos are narrower than the row; an empty list still shows the title above an empty row.
        LazyRow(
            modifier = Modifier.fillMaxWidth(), // Fill width
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
        ) {
            // FillHeight scales each logo to the fixed 32dp height while keeping its aspect ratio,
            // so logo widths can differ.
            items(sponsorLogoList) { item: FooterContentModel ->
                AsyncImage(
                    modifier = Modifier
                        .height(32.dp)
                        .clickable {
                            // The whole logo is the tap target, and the URL is handed to the
                            // caller instead of being opened here.
                            onUrlClicked(item.redirectUrl)
                        },
                    model = resolveImageUrl(item.sourceImage),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight
                )
            }
        }
    }
}
