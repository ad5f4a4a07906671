/*
 * Picks colours for the tournament events dialog by brand flavor: Sportsbook and OpapStore each
 * take their own primary and secondary dialog backgrounds from SBTheme, and mainThemeColour stays
 * transparent for both.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable

@Composable 
internal fun getTournamentEventsPgDialogTheme(): TournamentEventsPgDialogTheme {
	return when(SBTheme.flavor) {
		BrandFlavor.Sportsbook ->
			TournamentEventsPgDialogTheme(
			realDialogBackground = SBTheme.colors.sportsbookDialogBackground,
			secondaryDialogBackground = SBTheme.colors.sportsbookDialogSecondaryBackground,
			mainThemeColour = Color.Transparent,
		)
		BrandFlavor.OpapStore ->
			TournamentEventsPgDialogTheme(
			realDialogBackground = SBTheme.colors.storeDialogBackground,
			secondaryDialogBackground = SBTheme.colors.storeDialogSecondaryBackground,
			mainThemeColour = Color.Transparent,
		)
	}
}
