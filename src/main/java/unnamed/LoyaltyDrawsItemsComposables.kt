/*
 * Renders the loyalty draws screen as a padded box holding a lazy list. The box's background is
 * either a cropped remote image or, when no image source is given, a tier gradient.
 * populateDrawSections fills the list with a header and then the draws for each section, in order
 * and keyed by draw id. Clicks on any draw go straight to the caller's callback.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImage

@Composable
fun DrawsItemsContent(
    tierGradient: State<Pair<String?, Brush>>,
    sections: List<DrawSection>,
    onDrawClicked: (LoyaltyDrawUiItem) -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = Dimensions.size4, vertical = Dimensions.size2)
            .fillMaxSize(),
    ) {
        // The pair's first value is an optional image source; when present it is drawn underneath
        // the list, clipped to the same rounded corners.
        tierGradient.value.first?.let { bg ->
            AsyncImage(
                model = bg.loadImageWithCrossfade(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(Dimensions.size2)),
                contentScale = ContentScale.Crop,
            )
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .modifyIf(tierGradient.value.first == null) {
                    // The gradient is painted only when there is no image, so the two backgrounds
                    // never stack. Because it comes before the padding below, it fills the whole
                    // area while the rows sit inset, with a larger gap at the top.
                    background(
                        tierGradient.value.second,
                        shape = RoundedCornerShape(Dimensions.size2)
                    )
                }
                .padding(
                    start = Dimensions.size2,
                    top = Dimensions.size32,
                    end = Dimensions.size2,
                    bottom = Dimensions.size2,
                ),
            contentPadding = PaddingValues(bottom = Dimensions.size1),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        ) {
            populateDrawSections(sections, onDrawClicked)
        }
    }
}

private fun LazyListScope.populateDrawSections(
    sections: List<DrawSection>,
    onDrawClicked: (LoyaltyDrawUiItem) -> Unit,
) {
    // Each section adds one header item and then its draws, so a section with no items still shows
    // its header.
    sections.forEach { section ->
        item { LoyaltyDrawSectionHeader(section.titleRes) }
        val draws = section.items
        // Keys come from draw ids, so ids must be unique across all sections; LazyColumn rejects
        // duplicate keys. Every row shares the same null content type.
        items(
            count = draws.size,
            key = { index -> drawKey(draws[index]) },
            contentType = { null }
        ) { index ->
            LoyaltyDrawItem(
                draw = draws[index],
                onClick = onDrawClicked,
            )
        }
    }
}

private fun drawKey(draw: LoyaltyDrawUiItem): Any {
    return draw.id
}

/**
 * Section title in white, with its 14sp size passed through adjustedFontSize.
 */
@Composable
private fun LoyaltyDrawSectionHeader(titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = adjustedFontSize(14.sp),
    )
}
