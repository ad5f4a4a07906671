/*
 * Shows one AboutItem as a scrolling column: a wide cropped image, then the title and description.
 * When the item has both a button text and a link, a button opens the link through the platform's
 * URI handler. A null item draws nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/** An about page's details (LoyaltyAboutDetailsNavigation): its image, title and text, and its button's link. */
@Composable
fun AboutDetailsScreenContent(uiState: AboutItem?) {
    uiState ?: return
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing),
    ) {
        // Full width at a 2.4:1 ratio, cropped to fill, so a 360dp wide screen gets a 150dp tall
        // image.
        AsyncImage(
            model = uiState.image.loadImageWithCrossfade(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(2.4f),
            contentScale = ContentScale.Crop,
        )
        // Font sizes pass through adjustedFontSize rather than being used as given.
        Text(
            text = uiState.top,
            modifier = Modifier.padding(horizontal = Dimensions.contentSpacing),
            color = ColorPalette.textPrimary(),
            fontSize = adjustedFontSize(18.sp),
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = uiState.description,
            modifier = Modifier.padding(horizontal = Dimensions.contentSpacing),
            color = ColorPalette.textPrimary(),
            fontSize = adjustedFontSize(14.sp),
        )
        // Both values are needed, and the null checks let them be passed on as non-null Strings.
        if (uiState.buttonText != null && uiState.buttonUrl != null) {
            LoyaltyOutlinedButton(
                text = uiState.buttonText,
                enabled = remember { mutableStateOf(true) },
                onClick = { uriHandler.openUri(uiState.buttonUrl) },
                modifier = Modifier.padding(horizontal = Dimensions.contentSpacing),
            )
        }
    }
}
