/*
 * Renders a loyalty item as Compose UI in two parts. The first part is a header row with a fixed
 * icon beside the title and an optional subtitle. The second part is a centered column with an
 * optional tier image and name above the description. Every label is resolved from a LabelResolver
 * at draw time and drawn in white with a scaled font size. A null subtitle or tierImage simply
 * leaves those elements out.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/**
 * The properties are private, so callers only reach Draw. Data class equality still compares all
 * five fields.
 */
@Suppress("LongParameterList")
data class LoyaltyInterTierUiItem(
    private val title: LabelResolver,
    private val description: LabelResolver,
    private val subtitle: LabelResolver?,
    private val tierImage: String?,
    private val tierName: LabelResolver
) : UiItem {
    /**
     * Emits the Row and the Column as siblings with no wrapping container, so how they stack
     * depends on the parent layout that calls Draw.
     */
    @Composable
    override fun Draw() {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens2.headerSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon gets 20% and the text column 80% of the width left after the header
            // spacing, from weights 0.2 and 0.8.
            Image(painterResource(DrawableRes.interTierIcon), contentDescription = null, Modifier.weight(0.2f))

            Column(
                Modifier.weight(0.8f),
                verticalArrangement = Arrangement.spacedBy(Dimens2.titleSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title.resolve(),
                    color = Color.White,
                    fontSize = scaledFontSize(20.sp),
                    style = MaterialTheme.typography.k
                )
                // The subtitle is drawn only when a resolver is given. It matches the title's 20
                // sp size but uses a different typography style.
                subtitle?.let {
                    Text(
                        text = it.resolve(),
                        color = Color.White,
                        fontSize = scaledFontSize(20.sp),
                        style = MaterialTheme.typography.q
                    )
                }
            }
        }
        // The second block centers its children horizontally and pads its top and bottom with the
        // small spacings.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens2.smallSpacing, bottom = Dimens2.smallestSpacing),
            verticalArrangement = Arrangement.spacedBy(Dimens2.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tier image is a square 35% of the column width. tierName is drawn only inside
            // this block, so it is ignored whenever tierImage is null.
            tierImage?.let {
                AsyncImage(
                    model = it.rememberImageRequest(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(0.35f).aspectRatio(1f)
                )
                // The tier name is the largest text here, at 24 sp against 20 sp elsewhere.
                Text(
                    text = tierName.resolve(),
                    color = Color.White,
                    fontSize = scaledFontSize(24.sp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.k
                )
            }
            Text(
                text = description.resolve(),
                // Extra top spacing only when the tier image and name are shown above
                Modifier
                    .ifable(tierImage != null) { padding(top = Dimens2.smallestSpacing) },
                color = Color.White,
                fontSize = scaledFontSize(20.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.q
            )
        }
    }
}
