/*
 * Turns a last and an active draw into a JackpotBannerState: Error when either draw is missing,
 * otherwise a Timer or a Message. The choice depends on the gap between the two draw IDs, the last
 * draw's hasResults and isClosed flags, and the time elapsed since its drawTime minus drawBreak.
 * Only the Timer path calls buildDrawItems, which builds banner texts from the active draw's prize
 * categories. Both the remaining time and the elapsed time are read from Calendar when buildState
 * runs, so the same input can map differently later.
 */
package unnamed

import java.util.Calendar

class DrawStateMapper {
    /**
     * Milliseconds from now until drawTime minus drawBreak. For example, drawTime 10,000,
     * drawBreak 1,000 and now 5,000 give 4,000. The result goes negative once that point has
     * passed, and is 0 if either value is null.
     */
    private fun remainingDrawTime(activeDrawTime: Long?, activeDrawTimeBreak: Long?): Long {
        return if (activeDrawTime != null && activeDrawTimeBreak != null) {
            activeDrawTime - activeDrawTimeBreak - Calendar.getInstance().timeInMillis
        } else {
            0
        }
    }

    private fun buildDrawItems(draws: LastAndActiveDraw?): List<JackpotBannerText> {
        val items = mutableListOf<JackpotBannerText>()

        if (hasActiveDraw(draws?.activeDraw)) {
            items += JackpotBannerText(
                bannerText = R.string.k5,
                distributedAmount = draws?.activeDraw?.prizeCategories?.firstOrNull()?.jackpot?.let {
                    it.formatEuroPrefixDouble().orEmpty()
                }.orEmpty(),
                isExtra = false
            )
        }

        // Each prize category whose metaDrawResults has a positive distributedAmount adds an extra
        // item, named after its entry in PrizeFormatter.euroJackpotTiers, or empty when the id has
        // no entry. Categories with no results or a zero amount are skipped.
        draws?.activeDraw?.prizeCategories?.forEach { prize ->
            val prizeValue = prize.metaDrawResults?.takeIf { it.distributedAmount > 0.0 } ?: return@forEach
            val tiers = PrizeFormatter.euroJackpotTiers.filterKeys { it == prize.id }
            val tierName = tiers[prize.id].orEmpty()
            items += JackpotBannerText(
                bannerText = R.string.l5,
                distributedAmount = prizeValue.distributedAmount.formatEuroPrefixDouble(),
                isExtra = true,
                nextDraw = draws.activeDraw!!.drawTime.formatMillis("EEEE"),
                prizeCategory = tierName
            )
        }

        return items
    }

    /**
     * A missing draw, category list, first category or jackpot all count as 0.0, so the result is
     * false.
     */
    private fun hasActiveDraw(activeDraw: ActiveDraw?): Boolean {
        return ((activeDraw?.prizeCategories?.firstOrNull()?.jackpot ?: 0.0)) > 0.0
    }

    fun buildState(draws: LastAndActiveDraw?): JackpotBannerState {
        return if (
            draws?.activeDraw == null ||
            draws.lastDraw == null
        ) {
            JackpotBannerState.Error
        } else {
            val remainingDrawTime =
                remainingDrawTime(draws.activeDraw!!.drawTime, draws.activeDraw!!.drawBreak)
            val lastDrawHasResults = draws.lastDraw!!.hasResults
            val lastDrawIsClosed = draws.lastDraw!!.isClosed
            val isFirstOfTwoDraws =
                (draws.activeDraw!!.drawId - draws.lastDraw!!.drawId) == 1L
            val isSecondOfTwoDraws =
                (draws.activeDraw!!.drawId - draws.lastDraw!!.drawId) == 2L
            val hasDrawBreakFinished =
                Calendar.getInstance().timeInMillis - (draws.lastDraw!!.drawTime - draws.lastDraw!!.drawBreak) > 14400000

            // Order matters: the Timer case is tested first, and isSecondOfTwoDraws wins over the
            // later cases whatever the flags. For example, IDs differing by 1, with results and
            // closed but no more than 14400000 ms elapsed, fall through to the i5 message; with no
            // results, they reach Error.
            when {
                isFirstOfTwoDraws && lastDrawHasResults && lastDrawIsClosed && hasDrawBreakFinished -> {
                    JackpotBannerState.Timer(
                        daysLeft = "".asTextMessage(),
                        hoursLeft = "".asTextMessage(),
                        minutesLeft = "".asTextMessage(),
                        remainingTime = remainingDrawTime,
                        nextDraw = draws.activeDraw!!.drawTime.formatMillis("EEEE HH:mm"),
                        jackpotBannerTexts = buildDrawItems(draws = draws)
                    )
                }

                isSecondOfTwoDraws -> {
                    JackpotBannerState.Message(R.string.o5.asMessage())
                }

                isFirstOfTwoDraws && lastDrawHasResults && lastDrawIsClosed -> {
                    JackpotBannerState.Message(R.string.i5.asMessage())
                }

                isFirstOfTwoDraws && lastDrawHasResults -> {
                    JackpotBannerState.Message(R.string.p5.asMessage())
                }

                else -> {
                    return JackpotBannerState.Error
                }
            }
        }
    }

    companion object
}
