package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/** A saved selection's market and outcome, as a match acca lists them. */
data class AccaSelectionItem(
    val marketName: String,
    val name: String,
    val status: BetStatus2?,
)

/** The sport icon of the sport that [findSportId] finds for [id]. */
@Composable
fun SportIcon(id: Int, findSportId: (Int) -> Int, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val icon = remember(id) { ColorResolver.resolveSportIcon(findSportId(id).toString(), false, ThemeMode2.LIGHT, context) }
    Image(painter = painterResource(icon), contentDescription = null, modifier = modifier.size(16.dp))
}

/** A match acca's event name, then each selection's market and outcome. */
@Composable
fun AccaSelectionsList(
    title: String,
    subtitle: String?,
    selections: ImmutableList<AccaSelectionItem>,
    modifier: Modifier = Modifier,
    primaryColor: Color,
    secondaryColor: Color,
    tertiaryColor: Color,
) {
    Column(modifier) {
        Text(text = title, color = primaryColor, style = SBTheme.typography.subtitle)
        subtitle?.let { Text(text = it, color = secondaryColor, style = SBTheme.typography.caption) }
        selections.forEach { selection ->
            Text(text = selection.marketName, color = secondaryColor, style = SBTheme.typography.caption)
            Text(text = selection.name, color = tertiaryColor, style = SBTheme.typography.body)
        }
    }
}

/** A selection's odds; [showOdds] false leaves the place empty. */
@Composable
fun OddsText(
    isChanged: Boolean,
    showOdds: Boolean,
    decimal: String,
    modifier: Modifier = Modifier,
    textColor: Color,
    isSingle: Boolean,
    isSavedSelection: Boolean,
) {
    if (showOdds) Text(text = decimal, modifier = modifier, color = textColor, style = SBTheme.typography.body)
}
