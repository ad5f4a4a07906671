package unnamed

import androidx.compose.runtime.Composable

/**
 * The when expression must cover every ThemeFlavor, so a new flavor needs its own branch.
 */
@Composable
fun getSearchScreenTheme() = when (SBTheme.flavor) {
    ThemeFlavor.Sportsbook -> {
        SearchScreenTheme(
            competitionRowBackgroundColor = SBTheme.colors.sportsbookRowBackground,
            dividerColor = SBTheme.colors.sportsbookDivider
        )
    }

    ThemeFlavor.OpapStore -> {
        SearchScreenTheme(
            competitionRowBackgroundColor = SBTheme.colors.storeRowBackground,
            dividerColor = SBTheme.colors.storeDivider
        )
    }
}
