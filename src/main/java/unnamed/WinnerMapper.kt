/*
 * Turns nullable remote statistics responses into flat lists of HighWinner items for display.
 * mapPowerspin and mapFireblaze share the same step: make a mutable list, let each private add
 * helper append the entries it accepts, then return that list. The order is always top winners
 * first, then the weekly entry, then the monthly entry. mapKinoSidebets walks eight big-win
 * sources in a fixed order and uses toKinoWinner to build each item. The lists are typed as
 * nullable, but only the Kino path can return an empty list early, and no path ever adds null.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteFireblazeTopWinner
import gr.dorberen.store.data.statistics.model.RemoteKinoSidebetsStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoWinner
import gr.dorberen.store.data.statistics.model.RemotePowerspinHighWinnersResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinMonthlyResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinWeeklyResponse

class WinnerMapper {
    /**
     * An entry is skipped if its amount is null, while a missing date or location becomes an empty
     * string. Every kept entry is tagged HIGHWINNER, and input order is kept.
     */
    private fun addPowerspinHighWinners(
        winners: List<RemotePowerspinHighWinnersResponse>?,
        powerspinWinners: MutableList<HighWinner?>,
    ) {
        winners?.forEach {
            it.winDetails.let { winner ->
                if (winner.amount != null) {
                    powerspinWinners.add(
                        PowerspinHighWinner(
                            date = winner.date.orEmpty(),
                            amount = winner.amount,
                            location = winner.location.orEmpty(),
                            type = ContestFrequency.HIGHWINNER,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Null entries and entries with no win amount are skipped. The draw time becomes the date and
     * the area becomes the location, with empty strings when either is missing.
     */
    private fun addFireblazeTopWinners(
        winners: List<RemoteFireblazeTopWinner?>?,
        powerspinWinners: MutableList<HighWinner?>,
    ) {
        winners?.forEach {
            val winAmount: Double? = it?.let { winner -> winner.winAmount?.amount }
            if (it != null && winAmount != null) {
                powerspinWinners.add(
                    PowerspinHighWinner(
                        date = it.drawTm.orEmpty(),
                        amount = winAmount,
                        location = it.area.orEmpty(),
                        type = ContestFrequency.HIGHWINNER,
                    ),
                )
            }
        }
    }

    /**
     * Adds at most one WEEKLY item, and only when both the response and its amount are present.
     * The week bounds and wager count go into it as they are, so they may be null.
     */
    private fun addPowerspinWeekly(
        winners: RemotePowerspinWeeklyResponse?,
        powerspinWinners: MutableList<HighWinner?>,
    ) {
        val winAmount = winners?.winAmount?.amount
        if (winners == null || winAmount == null) return
        powerspinWinners.add(
            PowerspinHighWinner(
                amount = winAmount,
                powerspinWeeklyWinner =
                    PowerspinWeeklyWinner(
                        startDate = winners.startWeek,
                        endDate = winners.endWeek,
                        wagers = winners.winWagers?.count,
                    ),
                type = ContestFrequency.WEEKLY,
            ),
        )
    }

    /**
     * Adds at most one MONTHLY item under the same rule as the weekly one. The month and wager
     * count may be null.
     */
    private fun addPowerspinMonthly(
        winners: RemotePowerspinMonthlyResponse?,
        powerspinWinners: MutableList<HighWinner?>,
    ) {
        val winAmount = winners?.winAmount?.amount
        if (winners == null || winAmount == null) return
        powerspinWinners.add(
            PowerspinHighWinner(
                amount = winAmount,
                powerspinMonthlyWinner =
                    PowerspinMonthlyWinner(
                        month = winners.month,
                        wagers = winners.winWagers?.count,
                    ),
                type = ContestFrequency.MONTHLY,
            ),
        )
    }

    fun mapPowerspin(response: RemotePowerspinStatisticsResponse?): List<HighWinner?> {
        val powerspinWinners = mutableListOf<HighWinner?>()
        addPowerspinHighWinners(response?.winStats?.highWinners, powerspinWinners)
        addPowerspinWeekly(response?.winStats?.weekly, powerspinWinners)
        addPowerspinMonthly(response?.winStats?.monthly, powerspinWinners)
        return powerspinWinners
    }

    fun mapFireblaze(response: RemoteFireblazeStatisticsResponse?): List<HighWinner?> {
        val fireblazeWinners = mutableListOf<HighWinner?>()
        // The Fireblaze response supplies weekly and monthly parts that the Powerspin helpers
        // accept, so it uses them too. Its top winners come from the last-7-days list.
        addFireblazeTopWinners(response?.topWinners?.last7Days, fireblazeWinners)
        addPowerspinWeekly(response?.weekly, fireblazeWinners)
        addPowerspinMonthly(response?.monthly, fireblazeWinners)
        return fireblazeWinners
    }

    /**
     * Unlike the Powerspin helpers, a missing amount here becomes 0.0 rather than skipping the
     * winner, so every non-null Kino winner is kept.
     */
    private fun toKinoWinner(
        remoteKinoWinner: RemoteKinoWinner,
        isBonus: Boolean,
        isCloseToWin: Boolean,
    ): HighWinner = KinoHighWinner(
        date = remoteKinoWinner.dt.orEmpty(),
        amount = remoteKinoWinner.winAmount ?: 0.0,
        location = remoteKinoWinner.area.orEmpty(),
        isBonus = isBonus,
        combination = remoteKinoWinner.winComb.orEmpty(),
        isCloseToWin = isCloseToWin,
    )

    fun mapKinoSidebets(response: RemoteKinoSidebetsStatisticsResponse?): List<HighWinner?> {
        // A null response gives an empty list, while a response whose sections are all missing
        // gives an empty mutable list.
        if (response == null) return emptyList()
        val kinoWinners = mutableListOf<HighWinner?>()
        // For each section, single big wins come before system big wins, and null winners are
        // dropped. For example, if keno has two big wins, one of them null, and kenoBonus has one
        // system big win, the result holds two items, the first with isBonus false and the second
        // with isBonus true.
        response
            .keno
            ?.bigWins
            ?.bigWin
            ?.forEach { winner ->
                winner?.let {
                    kinoWinners.add(toKinoWinner(it, isBonus = false, isCloseToWin = false))
                }
            }
        response
            .keno
            ?.systemBigWins
            ?.bigWin
            ?.forEach { winner ->
                winner?.let {
                    kinoWinners.add(toKinoWinner(it, isBonus = false, isCloseToWin = false))
                }
            }
        // The bonus sections set isBonus to true but isCloseToWin to false.
        response
            .kenoBonus
            ?.bigWins
            ?.bigWin
            ?.forEach { winner ->
                winner?.let {
                    kinoWinners.add(toKinoWinner(it, isBonus = true, isCloseToWin = false))
                }
            }
        response
            .kenoBonus
            ?.systemBigWins
            ?.bigWin
            ?.forEach { winner ->
                winner?.let {
                    kinoWinners.add(toKinoWinner(it, isBonus = true, isCloseToWin = false))
                }
            }
        // The close-to-win sections set isCloseToWin to true but isBonus to false.
        response
            .kenoC2W
            ?.bigWins
            ?.bigWin
            ?.forEach { winner ->
                winner?.let {
                    kinoWinners.add(toKinoWinner(it, isBonus = false, isCloseToWin = true))
                }
            }
        response
            .kenoC2W
            ?.systemBigWins
            ?.bigWin
            ?.forEach { winner ->
                winner?.let {
                    kinoWinners.add(toKinoWinner(it, isBonus = false, isCloseToWin = true))
                }
            }
        // The last section is the only one where both flags are true.
        response
            .kenoBonusC2W
            ?.bigWins
            ?.bigWin
            ?.forEach { winner ->
                winner?.let {
                    kinoWinners.add(toKinoWinner(it, isBonus = true, isCloseToWin = true))
                }
            }
        response
            .kenoBonusC2W
            ?.systemBigWins
            ?.bigWin
            ?.forEach { winner ->
                winner?.let {
                    kinoWinners.add(toKinoWinner(it, isBonus = true, isCloseToWin = true))
                }
            }
        return kinoWinners
    }
}
