/*
 * Renders a horizontally centred row of clickable 24dp logos, one for each entry in a ListSlice of
 * FooterContentModel. Coil loads each logo asynchronously from the URL that resolveImageUrl builds
 * from the entry's sourceImage. A tap goes through invokeLinkClick, which passes that entry's
 * redirectUrl to the caller's onUrlClicked.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

/**
 * Displays social media links for the website
 * as a row of logos.
 */
@Composable
fun AppFooterSocialLinks(
    socialLinks : ListSlice<FooterContentModel>,
    onUrlClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The logos are spaced 16dp apart, and the group as a whole stays centred. An empty slice
    // gives an empty row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        socialLinks.forEach { socialLink ->
            Image(
                painter = rememberAsyncImagePainter(resolveImageUrl(socialLink.sourceImage)),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable { invokeLinkClick(onUrlClicked, socialLink) },
                contentScale = ContentScale.FillHeight
            )
        }
    }
}

/**
 * Passes the redirect URL of the clicked social link to [onUrlClicked].
 */
private fun invokeLinkClick(
    onUrlClicked : (String) -> Unit,
    socialLink: FooterContentModel){
    // The callback receives only the URL string, so what a tap does is left entirely to the
    // caller.
    onUrlClicked.invoke(socialLink.redirectUrl)
}
