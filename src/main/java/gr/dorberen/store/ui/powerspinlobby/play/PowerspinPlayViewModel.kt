package gr.dorberen.store.ui.powerspinlobby.play

import gr.dorberen.store.data.powerspin.model.PowerspinBet
import unnamed.BaseViewModel

/**
 * The Powerspin play screen's bet, scoped to the activity: the bets screens (history's replay,
 * a saved bet loaded into play) hand it the bet that play opens with.
 */
class PowerspinPlayViewModel : BaseViewModel() {

    /** The bet on the play screen; a fresh bet until one is handed over. */
    var bet: PowerspinBet = PowerspinBet()
        private set

    fun setBet(bet: PowerspinBet) {
        this.bet = bet
    }

    /** A bet from the history, played again. */
    fun replayBet(bet: PowerspinBet) = setBet(bet)
}
