/*
 * Orders bets newest first by comparing b's placement date against a's.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myBets

import unnamed.Bet

class DescendingBetComparator : java.util.Comparator<Bet> {
    override fun compare(a: Bet, b: Bet): Int {
        return compareValues(b.placementDate, a.placementDate)
    }
}
