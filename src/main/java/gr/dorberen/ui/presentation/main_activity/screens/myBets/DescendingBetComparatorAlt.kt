package gr.dorberen.ui.presentation.main_activity.screens.myBets

import unnamed.Bet

/**
 * Sorts bets by placement date, latest first, by swapping the arguments to compareValues.
 */
class DescendingBetComparatorAlt : java.util.Comparator<Bet> {
    override fun compare(a: Bet, b: Bet): Int {
        return compareValues(b.placementDate, a.placementDate)
    }
}
