package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class QuickPickFiller {
    /**
     * Marks the bet as a quick pick and replaces its columns with one random number from 1 to 10.
     */
    fun fillQuickPick(bet: KinoBet) {
        bet.quickPick = true
        bet.columns.clear() // we delete whatever was there
        // Both ends of the range are inclusive.
        val numbers = (1..10).random()
        bet.columns.add(numbers)
    }
}
