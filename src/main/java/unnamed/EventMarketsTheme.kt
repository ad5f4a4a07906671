/*
 * Holds the colors and drawable resource ids used to style an event-markets screen, covering
 * general rows and buttons, a toggle, market chips, a correct-score section and main markets. The
 * class only holds values. Its equals, hashCode and toString are written by hand, and each walks
 * every constructor property in declaration order. Two themes built from equal arguments are
 * therefore interchangeable as keys or in change checks.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Every property takes part in equals, hashCode and toString, including the private
 * correctScoreDividerColor. Adding or removing a constructor property means updating all three
 * methods together, or equal themes could hash differently.
 */
class EventMarketsTheme(
    val correctScoreDecreaseIconResId: Int,
    val correctScoreIncreaseIconResId: Int,
    val textColor: Color,
    val rowBackgroundColor: Color,
    val buttonBackgroundColor: Color,
    val buttonTextColor: Color,
    val collapseExpandIconColor: Color,

    /* ========== Toggle ========== */
    val bbToggleThumbEnabledColor: Color,
    val bbToggleThumbDisabledColor: Color,
    val bbToggleTrackEnabledColor: Color,
    val bbToggleTrackDisabledColor: Color,
    val bbToggleBorderEnabledColor: Color,
    val bbToggleBorderDisabledColor: Color,
    /* ========== Toggle icon tint ========== */
    val bbToggleIconTintColor: Color,

    val marketChipsDividerColor: Color,

    /* =========== Correct Score ========== */
    val correctScoreToggleTrackEnabledColor: Color,
    val correctScoreToggleTrackDisabledColor: Color,
    private val correctScoreDividerColor: Color,

    /* =========== Main Markets =========== */
    val mainMarketDividerColor: Color,
    val mainMarketTextColor: Color
) {
    override fun equals(other: Any?): Boolean {
        // The same instance returns true at once, before any field is compared.
        if (this === other) return true
        // Kotlin classes are final unless marked open, so passing this check means other is
        // exactly an EventMarketsTheme and its private correctScoreDividerColor can be read below.
        if (other !is EventMarketsTheme) return false

        // Fields are compared in declaration order, and the first mismatch returns false. The two
        // Int resource ids are compared numerically, and each Color uses its own equals.
        if (correctScoreDecreaseIconResId != other.correctScoreDecreaseIconResId) return false
        if (correctScoreIncreaseIconResId != other.correctScoreIncreaseIconResId) return false
        if (textColor != other.textColor) return false
        if (rowBackgroundColor != other.rowBackgroundColor) return false
        if (buttonBackgroundColor != other.buttonBackgroundColor) return false
        if (buttonTextColor != other.buttonTextColor) return false
        if (collapseExpandIconColor != other.collapseExpandIconColor) return false
        if (bbToggleThumbEnabledColor != other.bbToggleThumbEnabledColor) return false
        if (bbToggleThumbDisabledColor != other.bbToggleThumbDisabledColor) return false
        if (bbToggleTrackEnabledColor != other.bbToggleTrackEnabledColor) return false
        if (bbToggleTrackDisabledColor != other.bbToggleTrackDisabledColor) return false
        if (bbToggleBorderEnabledColor != other.bbToggleBorderEnabledColor) return false
        if (bbToggleBorderDisabledColor != other.bbToggleBorderDisabledColor) return false
        if (bbToggleIconTintColor != other.bbToggleIconTintColor) return false
        if (marketChipsDividerColor != other.marketChipsDividerColor) return false
        if (correctScoreToggleTrackEnabledColor != other.correctScoreToggleTrackEnabledColor) return false
        if (correctScoreToggleTrackDisabledColor != other.correctScoreToggleTrackDisabledColor) return false
        // The private field is compared too, so themes that differ only in this divider color are
        // not equal even though callers cannot read it.
        if (correctScoreDividerColor != other.correctScoreDividerColor) return false
        if (mainMarketDividerColor != other.mainMarketDividerColor) return false
        if (mainMarketTextColor != other.mainMarketTextColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first resource id, then folds in each later field as 31 times the
        // running value plus that field's hash, in the same order equals uses. For example, ids 5
        // and 7 give 31 × 5 + 7 = 162 after the next line.
        var result = correctScoreDecreaseIconResId
        // Int arithmetic wraps silently on overflow, which is acceptable for a hash because only
        // equal inputs must give equal outputs.
        result = 31 * result + correctScoreIncreaseIconResId
        result = 31 * result + textColor.hashCode()
        result = 31 * result + rowBackgroundColor.hashCode()
        result = 31 * result + buttonBackgroundColor.hashCode()
        result = 31 * result + buttonTextColor.hashCode()
        result = 31 * result + collapseExpandIconColor.hashCode()
        result = 31 * result + bbToggleThumbEnabledColor.hashCode()
        result = 31 * result + bbToggleThumbDisabledColor.hashCode()
        result = 31 * result + bbToggleTrackEnabledColor.hashCode()
        result = 31 * result + bbToggleTrackDisabledColor.hashCode()
        result = 31 * result + bbToggleBorderEnabledColor.hashCode()
        result = 31 * result + bbToggleBorderDisabledColor.hashCode()
        result = 31 * result + bbToggleIconTintColor.hashCode()
        result = 31 * result + marketChipsDividerColor.hashCode()
        result = 31 * result + correctScoreToggleTrackEnabledColor.hashCode()
        result = 31 * result + correctScoreToggleTrackDisabledColor.hashCode()
        result = 31 * result + correctScoreDividerColor.hashCode()
        result = 31 * result + mainMarketDividerColor.hashCode()
        result = 31 * result + mainMarketTextColor.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists every property by name, including the private one, in constructor order.
        return "EventMarketsTheme(" +
        "correctScoreDecreaseIconResId=$correctScoreDecreaseIconResId, " +
        "correctScoreIncreaseIconResId=$correctScoreIncreaseIconResId, " +
        "textColor=$textColor, " +
        "rowBackgroundColor=$rowBackgroundColor, " +
        "buttonBackgroundColor=$buttonBackgroundColor, " +
        "buttonTextColor=$buttonTextColor, " +
        "collapseExpandIconColor=$collapseExpandIconColor, " +
        "bbToggleThumbEnabledColor=$bbToggleThumbEnabledColor, " +
        "bbToggleThumbDisabledColor=$bbToggleThumbDisabledColor, " +
        "bbToggleTrackEnabledColor=$bbToggleTrackEnabledColor, " +
        "bbToggleTrackDisabledColor=$bbToggleTrackDisabledColor, " +
        "bbToggleBorderEnabledColor=$bbToggleBorderEnabledColor, " +
        "bbToggleBorderDisabledColor=$bbToggleBorderDisabledColor, " +
        "bbToggleIconTintColor=$bbToggleIconTintColor, " +
        "marketChipsDividerColor=$marketChipsDividerColor, " +
        "correctScoreToggleTrackEnabledColor=$correctScoreToggleTrackEnabledColor, " +
        "correctScoreToggleTrackDisabledColor=$correctScoreToggleTrackDisabledColor, " +
        "correctScoreDividerColor=$correctScoreDividerColor, " +
        "mainMarketDividerColor=$mainMarketDividerColor, " +
        "mainMarketTextColor=$mainMarketTextColor)"
    }
}
