/*
 * Renders a titled picker that shows avatar images in rows of up to six and reports the id of
 * whichever one is tapped. avatarsScreen passes straight to avatarsContent, which adds a label and
 * hands the current avatars list to avatarsRow. avatarsRow measures its own width after layout,
 * keeps it in remembered state and sizes every image from it. The clicked id travels back up
 * through each callback unchanged.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Reads uiState.avatars.value during composition, so a change to that list recomposes the row.
 */
@Composable
private fun avatarsContent(uiState: TipsterAvatarsUiState, onAvatarClicked: (String) -> Unit) =
    TipsterSelectBaseItem(
        modifier = Modifier.fillMaxSize(),
        titleResId = ResourceIds.avatarsTitle,
        subTitleResId = ResourceIds.avatarsSubtitle
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ResourceIds.avatarsLabel),
                color = Color.Black,
                fontSize = adjustedFontSize(16.sp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            // The lambda only forwards the id.
            avatarsRow(avatars = uiState.avatars.value) { id ->
                onAvatarClicked(id)
            }
        }
    }

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun avatarsRow(avatars: List<TipsterAvatar>, onAvatarClicked: (String) -> Unit) {
    val density = LocalDensity.current
    // Starts at 0.dp, so images are zero-width on the first pass until the layout callback stores
    // the real width and triggers recomposition.
    var rowWidth by remember { mutableStateOf(0.dp) }

    // The cap of six per line matches the divisor in updateRowWidth, so a full line fills the
    // measured width.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                updateRowWidth(coordinates, density) { rowWidth = it }
            },
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        maxItemsInEachRow = 6
    ) {
        // Each image's box is rowWidth wide, and horizontal padding is taken inside that box. The
        // square of aspectRatio is then fitted to the remaining space and bordered and clipped to
        // the pill shape.
        avatars.forEach { avatar ->
            Image(
                painter = rememberAsyncImagePainter(avatar.url.loadNullableImageWithCrossfade(R.drawable.avatarPlaceholder)),
                contentDescription = null,
                modifier = Modifier
                    .width(rowWidth)
                    .padding(horizontal = Dimensions.size6)
                    .aspectRatio(1f)
                    .border(
                        width = 1.dp,
                        color = Color.Black,
                        shape = AppShapes.pillShape
                    )
                    .clip(AppShapes.pillShape)
                    .clickable { onAvatarClicked(avatar.id) }
            )
        }
    }
}

// Each avatar takes a sixth of the measured row width.
private inline fun updateRowWidth(coordinates: LayoutCoordinates, density: Density, crossinline onWidthCalculated: (Dp) -> Unit) {
    with(density) {
        // The division is integer pixels before conversion: a 725 px row at density 2 gives 120
        // px, so 60.dp per avatar.
        onWidthCalculated((coordinates.size.width / 6).toDp())
    }
}
/**
 * Returns Unit because it delegates to avatarsContent.
 */
@Composable
public fun avatarsScreen(uiState: TipsterAvatarsUiState, onAvatarClicked: (String) -> Unit): Unit = avatarsContent(
    uiState = uiState,
    onAvatarClicked = { id -> onAvatarClicked(id) }
)
