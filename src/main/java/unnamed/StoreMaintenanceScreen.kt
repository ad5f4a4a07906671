/*
 * Lays out a full-screen, tappable column with a remote photo above a centred text.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The store's maintenance sheet: the maintenance photo and text; a tap on either opens the
 * maintenance page.
 */
@Composable
fun MaintenanceScreen(
    photoUrl: String,
    infoText: String,
    onContentClick: () -> kotlin.Unit,
) {
    // The click is applied after the status-bar padding and before the inner padding. So the whole
    // area below the status bar, padding included, opens the page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .clickable { onContentClick() }
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Coil loads the URL. Fit keeps the photo's proportions within the full width and at most
        // 320 dp of height, and a null description leaves the photo out of accessibility.
        AsyncImage(
            model = photoUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp),
            contentScale = ContentScale.Fit,
        )
        Text(text = infoText, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
    }
}
