/*
 * Holds the two colours used by the search screen and picks them from SBTheme by flavor.
 * Sportsbook uses the sportsbook row background and divider, and the other flavor uses the store
 * ones.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable

class SearchScreenTheme(
    val competitionRowBackgroundColor: Color,
    val dividerColor: Color
) {

    /**
     * Equality is by value over both colours. Two themes built from the same colours compare equal
     * and also share a hashCode, which mixes the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchScreenTheme) return false
        if (competitionRowBackgroundColor != other.competitionRowBackgroundColor) return false
        if (dividerColor != other.dividerColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = competitionRowBackgroundColor.hashCode()
        result = (31 * result) + dividerColor.hashCode()
        return result
    }

    override fun toString(): String = "SearchScreenTheme(" +
        "competitionRowBackgroundColor=${competitionRowBackgroundColor}, " +
        "dividerColor=${dividerColor}" +
    ")"
}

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
