package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The drill-down rows' backgrounds: a selected row's and the others'. */
data class BreadCrumbTheme(
    val background: Color,
    val backgroundSelected: Color,
)

@Composable
fun breadCrumbTheme(): BreadCrumbTheme =
    BreadCrumbTheme(background = SBTheme.colors.backgroundSecondary, backgroundSelected = SBTheme.colors.selection)

/** The image of a drill-down node (a sport) by its id; every node shows the sports' placeholder. */
fun getTournamentImage(id: String, selected: Boolean, themeMode: ThemeMode, context: Context): Int = R.drawable.ic_sport
