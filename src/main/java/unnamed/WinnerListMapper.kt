/*
 * Turns a list of possibly null winners into display items, keeping only PowerspinHighWinner
 * entries. Two private extensions pick the title resource and detail text from the contest
 * frequency, and monthly winners are named by their month.
 */
package unnamed

class WinnerListMapper {

    fun mapWinners(
        winners: List<HighWinner?>, sourceDateFormat: String, desiredDateFormat: String
    ): List<WinnerListItem> {
        // Nulls and non-Powerspin winners both fail the type check and are dropped, so the output
        // can be shorter than the input.
        return winners.mapNotNull { winner ->
            if (winner is PowerspinHighWinner) {
                // Only monthly winners get a name, which may be null. Rollup is true whenever
                // monthly detail is absent, even for weekly winners.
                WinnerListItem(
                    amount = winner.amount.formatAmountCutDecimalsEuroSuffix(),
                    winnerName = if (winner.type == ContestFrequency.MONTHLY) winner.powerspinMonthlyWinner?.month else "",
                    rollup = winner.powerspinMonthlyWinner == null,
                    winnerDetails = winner.describeWinner(sourceDateFormat, desiredDateFormat),
                    titleRes = winner.winnerTitleRes(),
                )
            } else null
        }
    }

    private fun PowerspinHighWinner.winnerTitleRes(): Int {
        // This when has no else branch, so a new ContestFrequency constant needs a branch here and
        // in describeWinner.
        return when (type) {
            ContestFrequency.HIGHWINNER -> R.string.winnerTitleHighWinner
            ContestFrequency.WEEKLY -> R.string.winnerTitleWeekly
            // A null or empty month selects the unnamed monthly title.
            ContestFrequency.MONTHLY -> if (powerspinMonthlyWinner?.month.isNullOrEmpty()) R.string.winnerTitleMonthlyUnnamed else R.string.winnerTitleMonthly
        }
    }

    private fun PowerspinHighWinner.describeWinner(sourceDateFormat: String, desiredDateFormat: String): String {
        return when (type) {
            ContestFrequency.HIGHWINNER -> "${location} \n ${date.convertDateFormat(sourceDateFormat, desiredDateFormat)}"
            // Missing weekly dates become empty strings, leaving only the separator.
            ContestFrequency.WEEKLY -> "${powerspinWeeklyWinner?.startDate ?: ""}\n - \n${powerspinWeeklyWinner?.endDate ?: ""}"
            ContestFrequency.MONTHLY -> "" // Handled separately in winnerName/display logic
        }
    }
}
