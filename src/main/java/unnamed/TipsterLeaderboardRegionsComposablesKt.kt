/*
 * Renders the tipster leaderboard's region picker. TipsterLeaderboardRegionsList reads the shared
 * showRegions state and, when it is true, lazily lays out one TipsterRegionItem per region. Each
 * item passes its own region to the caller's click callback.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun TipsterLeaderboardRegionsList(
    showRegions: MutableState<Boolean>,
    regions: List<RegionUiItem>,
    onRegionClicked: (RegionUiItem) -> Unit
) {
    // Reading showRegions.value subscribes this composable to that state, so setting it elsewhere
    // adds or removes the whole list on recomposition; when it is false nothing is emitted.
    if (showRegions.value) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            contentPadding = PaddingValues(
                bottom = Dimensions.size2
            ),
        ) {
            items(
                items = regions,
                key = { region -> region.code },
            ) { region ->
                TipsterRegionItem(region, onRegionClicked)
            }

        }
    }
}

@Composable
fun TipsterRegionItem(region: RegionUiItem, onRegionClicked: (RegionUiItem) -> Unit) {
    Column(
        modifier = Modifier
            .clickable {
                onRegionClicked(region)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = region.name,
            fontSize = resolveFontSize(18.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.padding(horizontal = Dimensions.size8, vertical = Dimensions.size32)
        )

        Divider(modifier = Modifier.padding(horizontal = Dimensions.size32))
    }
}
