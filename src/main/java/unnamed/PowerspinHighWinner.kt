/*
 * HighWinner record for a Powerspin contest, with optional weekly or monthly details and a
 * required frequency.
 */
package unnamed

data class PowerspinHighWinner(
    override val date: String = "",
    override val amount: Double,
    override val location: String = "",
    val powerspinWeeklyWinner: PowerspinWeeklyWinner? = null,
    val powerspinMonthlyWinner: PowerspinMonthlyWinner? =null,
    val type: ContestFrequency
):HighWinner
{

}
