/*
 * Holds the three colours of the dialog theme. It gives value-based equality, hashing and text, as
 * a data class would, but without copy or componentN functions.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The tournament events dialog theme.
 */
@Immutable
class TournamentEventsPgDialogTheme(
    val selectedEventColor: Color,
    val unSelectedEventColor: Color,
    val rowBackground: Color,
) {
    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TournamentEventsPgDialogTheme) return false

        // Compares the colours one by one; all three must match.
        if (selectedEventColor != other.selectedEventColor) return false
        if (unSelectedEventColor != other.unSelectedEventColor) return false
        if (rowBackground != other.rowBackground) return false

        return true
    }

    /**
     * Combines the three colour hashes with the multiplier 31 in declaration order, so themes that
     * are equal by equals always hash equally.
     */
    override fun hashCode(): Int {
        var result = selectedEventColor.hashCode()
        result = 31 * result + unSelectedEventColor.hashCode()
        result = 31 * result + rowBackground.hashCode()
        return result
    }

    override fun toString(): String {
        return "TournamentEventsPgDialogTheme(" +
                "selectedEventColor=${selectedEventColor}, " +
                "unSelectedEventColor=${unSelectedEventColor}, " +
                "rowBackground=${rowBackground})"
    }
}
