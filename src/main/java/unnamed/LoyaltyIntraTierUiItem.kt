/*
 * Compose UI item that draws a centered, full-width column on a dark background. The column holds
 * a header image, then a title and a description, then a large symbol next to an image. The three
 * text fields are StringBuilderUiModel values and are resolved only at draw time. White text is
 * used throughout. Spacing comes from the shared Dimensions values, so changing those also changes
 * this layout.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders through the UiItem contract, so a list host can call Draw without knowing this layout.
 */
data class LoyaltyIntraTierUiItem(
    val title: StringBuilderUiModel,
    val description: StringBuilderUiModel,
    val symbol: StringBuilderUiModel
): UiItem{
    @Composable
    override fun Draw() {
        // The outer column spaces its three blocks evenly, and centering applies both to the
        // nested column and to the row.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            // The image is decorative, so it has no content description.
            Image(
                painter = painterResource(R.drawable.intraTierHeaderImage),
                contentDescription = null
            )
            // Both texts are 20.sp after resolveFontSize; only the typography style differs
            // (bodyLarge versus bodyMedium).
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Text(
                    text = title.resolve(),
                    color = Color.White,
                    fontSize = 20.sp.resolveFontSize(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = description.resolve() ,
                    color = Color.White,
                    fontSize = 20.sp.resolveFontSize(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The top padding adds to the outer column spacing above the row; the bottom padding
            // leaves a small gap below it.
            Row (
                modifier = Modifier.fillMaxWidth()
                    .padding(top = Dimensions.size32, bottom = Dimensions.size8),
                horizontalArrangement = Arrangement.spacedBy(
                    Dimensions.size2,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically,
            ){
                // At 90.sp this symbol is the largest text, and it sits centered vertically
                // against the 100.dp-wide image.
                Text(
                    text = symbol.resolve(),
                    color = Color.White,
                    fontSize = 90.sp.resolveFontSize(),
                    style = MaterialTheme.typography.bodyLarge
                )
                Image(
                    painter = painterResource(R.drawable.intraTierSymbolImage),
                    contentDescription = null,
                    modifier = Modifier
                        .width(100.dp)
                )
            }
        }
    }
}
