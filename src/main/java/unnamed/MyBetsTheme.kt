/*
 * Groups thirty-four Compose colors into one immutable holder. They cover sections, dividers, won,
 * lost, open and void results, stake and returns, scores, single and match-acca rows, bonuses,
 * cash-out history and bet-lock borders. It is a plain class rather than a data class, so equals,
 * hashCode and toString are written by hand. All three go over every constructor property in
 * declaration order. Two themes are equal exactly when all thirty-four colors match, and hashCode
 * reads the same properties, so equal themes always hash alike.
 */
package unnamed

import androidx.compose.ui.graphics.Color

public class MyBetsTheme(
    public val sectionTitleColor: Color,
    public val sectionNameColor: Color,
    public val sectionStakeValueColor: Color,
    public val sectionDecimalColor: Color,

    public val dividerColor: Color,
    public val betLockDividerColor: Color,

    public val resultColorWon: Color,
    public val resultTextColorWon: Color,
    public val resultColorLost: Color,
    public val resultColorOpen: Color,
    public val resultTextColorOpen: Color,
    public val resultTextColorLost: Color,
    public val resultColorVoid: Color,
    public val resultTextColorVoid: Color,

    public val stakeAndReturnsLabelColor: Color,
    public val stakeAndReturnsContentColor: Color,
    public val stakeAndReturnsPaidOutColor: Color,

    public val scoreBackgroundColor: Color,
    public val scoreContentColor: Color,

    public val timeColor: Color,
    public val rightSideDecimalColor: Color,

    public val singleLeftSideNameColor: Color,
    public val singleLeftSideMarketNameColor: Color,
    public val singleLeftSideEventNameColor: Color,

    public val matchAccaNameColor: Color,
    public val matchAccaMarketNameColor: Color,
    public val matchAccaOutcomeNameColor: Color,

    public val bonusesContentColor: Color,
    public val bonusesBackgroundColor: Color,
    public val selectedTrackerBackground: Color,
    public val cashouthistoryTitleBackgroundColor: Color,
    public val cashoutHistoryContentColor: Color,

    public val betLockSelectedBorder: Color,
    public val betLockErrorBorder: Color
) {

    // Adding a constructor property means adding a matching line here, in hashCode and in
    // toString. If a property is left out of equals, themes that differ only in it compare equal.
    override fun equals(other: Any?): Boolean {
        // Identity short-circuit: the same instance is equal without comparing any color.
        if (this === other) return true
        // The class is not open, so this check admits only MyBetsTheme instances, and it
        // smart-casts other for the property reads below.
        if (other !is MyBetsTheme) return false

        // Colors are compared one by one and the method returns false at the first mismatch. The
        // order follows the constructor and does not change the result, only how soon a difference
        // is found.
        if (this.sectionTitleColor != other.sectionTitleColor) return false
        if (this.sectionNameColor != other.sectionNameColor) return false
        if (this.sectionStakeValueColor != other.sectionStakeValueColor) return false
        if (this.sectionDecimalColor != other.sectionDecimalColor) return false
        if (this.dividerColor != other.dividerColor) return false
        if (this.betLockDividerColor != other.betLockDividerColor) return false
        if (this.resultColorWon != other.resultColorWon) return false
        if (this.resultTextColorWon != other.resultTextColorWon) return false
        if (this.resultColorLost != other.resultColorLost) return false
        if (this.resultColorOpen != other.resultColorOpen) return false
        if (this.resultTextColorOpen != other.resultTextColorOpen) return false
        if (this.resultTextColorLost != other.resultTextColorLost) return false
        if (this.resultColorVoid != other.resultColorVoid) return false
        if (this.resultTextColorVoid != other.resultTextColorVoid) return false
        if (this.stakeAndReturnsLabelColor != other.stakeAndReturnsLabelColor) return false
        if (this.stakeAndReturnsContentColor != other.stakeAndReturnsContentColor) return false
        if (this.stakeAndReturnsPaidOutColor != other.stakeAndReturnsPaidOutColor) return false
        if (this.scoreBackgroundColor != other.scoreBackgroundColor) return false
        if (this.scoreContentColor != other.scoreContentColor) return false
        if (this.timeColor != other.timeColor) return false
        if (this.rightSideDecimalColor != other.rightSideDecimalColor) return false
        if (this.singleLeftSideNameColor != other.singleLeftSideNameColor) return false
        if (this.singleLeftSideMarketNameColor != other.singleLeftSideMarketNameColor) return false
        if (this.singleLeftSideEventNameColor != other.singleLeftSideEventNameColor) return false
        if (this.matchAccaNameColor != other.matchAccaNameColor) return false
        if (this.matchAccaMarketNameColor != other.matchAccaMarketNameColor) return false
        if (this.matchAccaOutcomeNameColor != other.matchAccaOutcomeNameColor) return false
        if (this.bonusesContentColor != other.bonusesContentColor) return false
        if (this.bonusesBackgroundColor != other.bonusesBackgroundColor) return false
        if (this.selectedTrackerBackground != other.selectedTrackerBackground) return false
        if (this.cashouthistoryTitleBackgroundColor != other.cashouthistoryTitleBackgroundColor) return false
        if (this.cashoutHistoryContentColor != other.cashoutHistoryContentColor) return false
        if (this.betLockSelectedBorder != other.betLockSelectedBorder) return false
        if (this.betLockErrorBorder != other.betLockErrorBorder) return false

        // Reached only when every one of the thirty-four colors matched.
        return true
    }

    // Folds each property's hash into result with the multiplier 31, in constructor order. Because
    // of this, the same colors placed in different properties give a different hash. Worked
    // example with three hashes 1, 2 and 3: result goes 1, then 31 * 1 + 2 = 33, then 31 * 33 + 3
    // = 1026. Int multiplication wraps silently on overflow, which is harmless for a hash value.
    override fun hashCode(): Int {
        // Seeds the hash with the first property instead of a constant, so that color's hash is
        // carried through all 33 later multiply-and-add steps.
        var result = this.sectionTitleColor.hashCode()
        result = 31 * result + this.sectionNameColor.hashCode()
        result = 31 * result + this.sectionStakeValueColor.hashCode()
        result = 31 * result + this.sectionDecimalColor.hashCode()
        result = 31 * result + this.dividerColor.hashCode()
        result = 31 * result + this.betLockDividerColor.hashCode()
        result = 31 * result + this.resultColorWon.hashCode()
        result = 31 * result + this.resultTextColorWon.hashCode()
        result = 31 * result + this.resultColorLost.hashCode()
        result = 31 * result + this.resultColorOpen.hashCode()
        result = 31 * result + this.resultTextColorOpen.hashCode()
        result = 31 * result + this.resultTextColorLost.hashCode()
        result = 31 * result + this.resultColorVoid.hashCode()
        result = 31 * result + this.resultTextColorVoid.hashCode()
        result = 31 * result + this.stakeAndReturnsLabelColor.hashCode()
        result = 31 * result + this.stakeAndReturnsContentColor.hashCode()
        result = 31 * result + this.stakeAndReturnsPaidOutColor.hashCode()
        result = 31 * result + this.scoreBackgroundColor.hashCode()
        result = 31 * result + this.scoreContentColor.hashCode()
        result = 31 * result + this.timeColor.hashCode()
        result = 31 * result + this.rightSideDecimalColor.hashCode()
        result = 31 * result + this.singleLeftSideNameColor.hashCode()
        result = 31 * result + this.singleLeftSideMarketNameColor.hashCode()
        result = 31 * result + this.singleLeftSideEventNameColor.hashCode()
        result = 31 * result + this.matchAccaNameColor.hashCode()
        result = 31 * result + this.matchAccaMarketNameColor.hashCode()
        result = 31 * result + this.matchAccaOutcomeNameColor.hashCode()
        result = 31 * result + this.bonusesContentColor.hashCode()
        result = 31 * result + this.bonusesBackgroundColor.hashCode()
        result = 31 * result + this.selectedTrackerBackground.hashCode()
        result = 31 * result + this.cashouthistoryTitleBackgroundColor.hashCode()
        result = 31 * result + this.cashoutHistoryContentColor.hashCode()
        result = 31 * result + this.betLockSelectedBorder.hashCode()
        result = 31 * result + this.betLockErrorBorder.hashCode()
        // Uses exactly the same properties as equals, which keeps the rule that equal themes
        // produce equal hashes.
        return result
    }

    // Builds a readable dump in the form MyBetsTheme(sectionTitleColor=..., ...,
    // betLockErrorBorder=...). It lists every color by property name in the same order as equals
    // and hashCode, so the three methods stay easy to check against each other.
    override fun toString(): String = "MyBetsTheme(" +
            "sectionTitleColor=${this.sectionTitleColor}, " +
            "sectionNameColor=${this.sectionNameColor}, " +
            "sectionStakeValueColor=${this.sectionStakeValueColor}, " +
            "sectionDecimalColor=${this.sectionDecimalColor}, " +

            "dividerColor=${this.dividerColor}, " +
            "betLockDividerColor=${this.betLockDividerColor}, " +

            "resultColorWon=${this.resultColorWon}, " +
            "resultTextColorWon=${this.resultTextColorWon}, " +
            "resultColorLost=${this.resultColorLost}, " +
            "resultColorOpen=${this.resultColorOpen}, " +
            "resultTextColorOpen=${this.resultTextColorOpen}, " +
            "resultTextColorLost=${this.resultTextColorLost}, " +
            "resultColorVoid=${this.resultColorVoid}, " +
            "resultTextColorVoid=${this.resultTextColorVoid}, " +

            "stakeAndReturnsLabelColor=${this.stakeAndReturnsLabelColor}, " +
            "stakeAndReturnsContentColor=${this.stakeAndReturnsContentColor}, " +
            "stakeAndReturnsPaidOutColor=${this.stakeAndReturnsPaidOutColor}, " +

            "scoreBackgroundColor=${this.scoreBackgroundColor}, " +
            "scoreContentColor=${this.scoreContentColor}, " +

            "timeColor=${this.timeColor}, " +
            "rightSideDecimalColor=${this.rightSideDecimalColor}, " +

            "singleLeftSideNameColor=${this.singleLeftSideNameColor}, " +
            "singleLeftSideMarketNameColor=${this.singleLeftSideMarketNameColor}, " +
            "singleLeftSideEventNameColor=${this.singleLeftSideEventNameColor}, " +

            "matchAccaNameColor=${this.matchAccaNameColor}, " +
            "matchAccaMarketNameColor=${this.matchAccaMarketNameColor}, " +
            "matchAccaOutcomeNameColor=${this.matchAccaOutcomeNameColor}, " +

            "bonusesContentColor=${this.bonusesContentColor}, " +
            "bonusesBackgroundColor=${this.bonusesBackgroundColor}, " +
            "selectedTrackerBackground=${this.selectedTrackerBackground}, " +
            "cashouthistoryTitleBackgroundColor=${this.cashouthistoryTitleBackgroundColor}, " +
            "cashoutHistoryContentColor=${this.cashoutHistoryContentColor}, " +

            "betLockSelectedBorder=${this.betLockSelectedBorder}, " +
            "betLockErrorBorder=${this.betLockErrorBorder})"
}
