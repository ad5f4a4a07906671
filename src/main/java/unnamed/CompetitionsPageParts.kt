package unnamed

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The sport page's competitions: the regions' arrow, borders, dividers and the open region's background. */
@Composable
fun currentSportCompetitionTheme(): SportCompetitionTheme = SportCompetitionTheme(
    regionIconResId = IconResources.expandIcon,
    borderColor = SBTheme.colors.outline,
    dividerColor = SBTheme.colors.divider,
    competitionSelectionBgColor = SBTheme.colors.backgroundSecondary,
)

/** A region's or competition's check box; a disabled one (while the page loads) takes no taps. */
@Composable
fun CommonCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit, isDisabled: Boolean, modifier: Modifier = Modifier) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = !isDisabled,
        colors = CheckboxDefaults.colors(checkedColor = SBTheme.colors.accent, uncheckedColor = SBTheme.colors.outline),
    )
}

/** Covers a part with the loading placeholder while [visible]. */
fun Modifier.shimmer(visible: Boolean): Modifier = loadingPlaceholder(visible)
