package unnamed

/** The names of the bet types that a placed bet's title shows (BetTypeLabels). */
object BetTypeStrings {
    val singleBet = R.string.sb_bet_type_single
    val doubleBet = R.string.sb_bet_type_double
    val trebleBet = R.string.sb_bet_type_treble
    val fourFold = R.string.sb_bet_type_four_fold
    val accumulator = R.string.sb_bet_type_accumulator
}
