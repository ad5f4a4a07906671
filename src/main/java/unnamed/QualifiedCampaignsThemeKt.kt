/*
 * Picks the qualified-campaigns colour set matching the current SBTheme brand flavor.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun getQualifiedCampaignsTheme(): QualifiedCampaignsTheme = when (SBTheme.flavor) {
    BrandFlavor.Sportsbook -> QualifiedCampaignsTheme(
        colors = SBTheme.colors.sportsbookQualifiedCampaign,
    )
    BrandFlavor.OpapStore -> QualifiedCampaignsTheme(
        colors = SBTheme.colors.storeQualifiedCampaign,
    )
}
