/*
 * Picks the switch theme for the current brand flavor, with a checked color per flavor; the when
 * expression must cover every flavor.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
internal fun getSBSwitchTheme(): SbSwitchTheme {
    return when (SBTheme.flavor) {
        BrandFlavor.Sportsbook -> {
            SbSwitchTheme(
                checkedColor = SBTheme.colors.sportsbookSwitchColor()
            )
        }

        BrandFlavor.OpapStore -> {
            SbSwitchTheme(
                checkedColor = SBTheme.colors.opapStoreSwitchColor()
            )
        }
    }
}
