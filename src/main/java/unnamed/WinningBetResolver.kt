/*
 * Picks out the bets that took part in a given live draw and marks, on each of their selections,
 * the board numbers, symbol, zones and under/over picks that match that draw's result. Bets are
 * filtered by their participating-draw range first; then each selection is matched against the
 * result chosen by its play mode, and finally every kept bet is flagged as winning. Marks are
 * written into the bet objects passed in, so the caller's models change too, and the isWinning
 * flags here are only set to true, never cleared.
 */
package unnamed

/**
 * Holds no state, so one instance can serve any number of calls.
 */
class WinningBetResolver {
    /**
     * Returns a new list holding the same bet instances that passed the draw filter, in input
     * order. An unparsable first or last draw falls back to 0: with first "100" and last "105",
     * draw 103 is kept; with both unparsable only draw 0 is; a first draw above the last keeps
     * none.
     */
    fun resolveWinningBets(winningLiveDraw: PowerspinLiveDraw, bets: List<PowerspinMyBetUiModel>): List<PowerspinMyBetUiModel> {
        // A bet is kept when the draw is one of its participating draws.
        return bets
            .filter { bet -> winningLiveDraw.lastDrawId in (bet.firstParticipatingDraw.toLongOrNull() ?: 0L)..(bet.lastParticipatingDraw.toLongOrNull() ?: 0L) }
            .onEach { bet ->
                bet.myBetInstances.forEach { selection ->
                    when (selection.type) {
                        // POWERSPIN reads results[0], COMBO2 results[1] and COMBO3 results[2]; a
                        // missing index skips the selection, and a mode with no branch here marks
                        // nothing.
                        PlayMode.POWERSPIN -> {
                            // When the result exists, its symbol always sets the selection's
                            // symbol winning or not.
                            val result = winningLiveDraw.results.getOrNull(0)
                            if (result != null) {
                                // Numbers
                                selection.details.numbers.filter {
                                    // Both sides compare as longs, so board "07" matches drawn
                                    // "7"; a board number or drawn value that does not parse never
                                    // matches.
                                    it.number?.toLongOrNull() in result.numbers.mapNotNull { n -> n.value?.toLongOrNull() }
                                }.forEach { boardNumber ->
                                    boardNumber.isWinning = true
                                }

                                // DrawBall
                                selection.details.symbol.setWinning(result.powerspinSymbol)

                                // Zone
                                selection.details.zones.filter { areasZone ->
                                    result.powerspinWinningZone == areasZone.zone
                                }.forEach { boardZone ->
                                    boardZone.isWinning = true
                                }

                                // Under/Over
                                selection.details.overUnders.filter { areasUnderOver ->
                                    result.powerspinWinningUnderOver == areasUnderOver.underOver
                                }.forEach { boardUnderOver ->
                                    boardUnderOver.isWinning = true
                                }
                            }
                        }

                        PlayMode.COMBO2 -> {
                            // Same steps as the POWERSPIN branch, against the second result.
                            val result = winningLiveDraw.results.getOrNull(1)
                            if (result != null) {
                                // Numbers
                                selection.details.numbers.filter {
                                    it.number?.toLongOrNull() in result.numbers.mapNotNull { n -> n.value?.toLongOrNull() }
                                }.forEach { boardNumber ->
                                    boardNumber.isWinning = true
                                }

                                // DrawBall
                                selection.details.symbol.setWinning(result.powerspinSymbol)

                                // Zone
                                selection.details.zones.filter { areasZone ->
                                    result.powerspinWinningZone == areasZone.zone
                                }.forEach { boardZone ->
                                    boardZone.isWinning = true
                                }

                                // Under/Over
                                selection.details.overUnders.filter { areasUnderOver ->
                                    result.powerspinWinningUnderOver == areasUnderOver.underOver
                                }.forEach { boardUnderOver ->
                                    boardUnderOver.isWinning = true
                                }
                            }
                        }

                        PlayMode.COMBO3 -> {
                            // Same steps against the third result.
                            val result = winningLiveDraw.results.getOrNull(2)
                            if (result != null) {
                                // Numbers
                                selection.details.numbers.filter {
                                    it.number?.toLongOrNull() in result.numbers.mapNotNull { n -> n.value?.toLongOrNull() }
                                }.forEach { boardNumber ->
                                    boardNumber.isWinning = true
                                }

                                // DrawBall
                                selection.details.symbol.setWinning(result.powerspinSymbol)

                                // Zone
                                selection.details.zones.filter { areasZone ->
                                    result.powerspinWinningZone == areasZone.zone
                                }.forEach { boardZone ->
                                    boardZone.isWinning = true
                                }

                                // Under/Over
                                selection.details.overUnders.filter { areasUnderOver ->
                                    result.powerspinWinningUnderOver == areasUnderOver.underOver
                                }.forEach { boardUnderOver ->
                                    boardUnderOver.isWinning = true
                                }
                            }
                        }
                    }
                }
            }
            .toMutableList()
            .onEach {
                // Every kept bet is marked winning, even when none of its selections matched
                // anything.
                it.isWinning = true
            }
    }
}
