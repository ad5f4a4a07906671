package unnamed

/** Questions on a leg's bet-lock state ([BetLegOdds]). */
object BetLegOddsStates {
    fun isAlreadyLocked(state: BetLegOdds): Boolean = state == BetLegOdds.AlreadyLocked

    /** The player picked the leg for a bet lock. */
    fun isSelected(state: BetLegOdds): Boolean = state == BetLegOdds.Selected

    /** Picked by the player, picked before the last post, or locked already. */
    fun isLocked(state: BetLegOdds): Boolean =
        state == BetLegOdds.Selected || state == BetLegOdds.SelectedFromPost || state == BetLegOdds.AlreadyLocked
}
