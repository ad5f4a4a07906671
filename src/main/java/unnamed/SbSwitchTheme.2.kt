/*
 * Chooses the switch track colour by brand flavour. Because the when has no else branch, these two
 * flavours must cover every case.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun getSBSwitchTheme(): SwitchTrackColor {
    return when (SBTheme.getFlavor()) {
        BrandFlavor.Sportsbook -> SwitchTrackColor(SBTheme.getColors().sportsbookSwitchTrack)
        BrandFlavor.OpapStore -> SwitchTrackColor(SBTheme.getColors().storeSwitchTrack)
    }
}
