package unnamed

/** A big win of a game's statistics (WinnerMapper): when, how much and where. */
interface HighWinner {
    val date: String
    val amount: Double
    val location: String
}

/** A Kino big win, of Kino or its bonus / close-to-win side games, with its winning combination. */
data class KinoHighWinner(
    override val date: String,
    override val amount: Double,
    override val location: String,
    val isBonus: Boolean,
    val combination: String,
    val isCloseToWin: Boolean,
) : HighWinner

/** A week's Powerspin (or Fireblaze) winnings: the week and the winning wagers. */
data class PowerspinWeeklyWinner(val startDate: String?, val endDate: String?, val wagers: Long?)

/** A month's Powerspin (or Fireblaze) winnings: the month and the winning wagers. */
data class PowerspinMonthlyWinner(val month: String?, val wagers: Long?)
