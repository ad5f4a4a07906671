/*
 * Shows a horizontal row of sport tiles, each an icon over a one-line name, built from an
 * AllSportsUiState. AllSports cross-fades whenever the loading state changes and, while loading,
 * swaps the real sports for placeholder items. AllSportsRow lays the tiles out lazily with one
 * shared fixed-size modifier. SportIconWithName draws each tile, turns clicks off and marks icon
 * and text as placeholders while loading. A click reports the sport's id and name through
 * onSportClicked.
 */
package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Fixed 76dp by 66dp tile size; because each tile adds padding after the size, its content gets
 * 70dp by 54dp (76 - 2×3, 66 - 2×6).
 */
private val contentModifier: Modifier = Modifier.height(66.dp).width(76.dp)

@Composable
public fun AllSports(uiState: AllSportsUiState, onSportClicked: (String, String) -> Unit, modifier: Modifier = Modifier) {
    // The lambda's loadingState is the state of the slot being drawn, which during a fade can be
    // the outgoing one rather than uiState.loadingState.
    Crossfade(uiState.loadingState, Modifier.padding(vertical = 4.dp), label = "AllSportsCrossfade") { loadingState ->
        val showLoading by remember(uiState.loadingState) {
            derivedStateOf {
                loadingState == LoadingState.Loading
            }
        }
        // While loading, placeholder items are shown instead of the real sports
        AllSportsRow(if (showLoading) placeholderSports() else uiState.sports, loadingState == LoadingState.Loading, onSportClicked, modifier)
    }
}

@Composable
private fun AllSportsRow(sports: ListSlice<AllSportUi>, isLoading: Boolean, onSportClicked: (String, String) -> Unit, modifier: Modifier = Modifier) {
    // An empty sports slice gives an empty row with no tiles.
    LazyRow(modifier = modifier) {
        items(sports) { sport ->
            SportIconWithName(sport.id, sport.name, isLoading, { onSportClicked(sport.id, sport.name) }, contentModifier.padding(horizontal = 3.dp, vertical = 6.dp))
        }
    }
}

@Composable
public fun SportIconWithName(sportId: String, name: String, isLoading: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // While loading, clicks are disabled, so placeholder tiles never call onClick.
    Column(
        modifier = modifier.clickable(enabled = !isLoading, onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // Resolved once per sportId with the theme fixed to LIGHT and the flag fixed to false;
        // context or theme changes alone do not resolve it again.
        val iconRes by remember(sportId) {
            mutableIntStateOf(ColorResolver.resolveSportIcon(sportId, false, ThemeMode2.LIGHT, context))
        }
        // No content description, since the name text below labels the icon.
        Image(painterResource(iconRes), null, Modifier.size(24.dp).loadingPlaceholder(isLoading))
        Text(
            text = name,
            modifier = Modifier.loadingPlaceholder(isLoading),
            color = SBTheme.colors.content,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SBTheme.typography.label
        )
    }
}
