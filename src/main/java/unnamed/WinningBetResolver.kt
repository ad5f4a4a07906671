package unnamed

class WinningBetResolver {
    /**
     * Marks winning parts of bets in place and returns, as a new list, the bets for this draw,
     * each flagged as winning.
     */
    fun resolveWinningBets(winningLiveDraw: LiveDraw, bets: List<Bet2>): List<Bet2> {
        // A drawId that does not parse as a number is kept only if the draw's own id is null.
        return bets
            .filter { bet -> bet.drawId.toLongOrNull() == winningLiveDraw.drawId }
            .onEach { bet ->
                bet.selections.forEach { selection ->
                    when (selection.playMode) {
                        // Each play mode reads its own result slot: POWERSPIN 0, COMBO2 1, COMBO3
                        // 2. A missing slot leaves the selection unchanged, as do other play
                        // modes.
                        PlayMode.POWERSPIN -> {
                            // When the result exists, its draw ball always replaces the
                            // selection's ball.
                            val result = winningLiveDraw.results.getOrNull(0)
                            if (result != null) {
                                // Numbers
                                selection.areas.numbers.filter {
                                    // Board numbers are text; only those parsing to a value in
                                    // result.numbers are marked.
                                    it.number?.toLongOrNull() in result.numbers
                                }.forEach { boardNumber ->
                                    boardNumber.isWinning = true
                                }

                                // DrawBall
                                selection.areas.drawBall.ball = result.drawBall

                                // Zone
                                selection.areas.zones.filter { areasZone ->
                                    result.zone == areasZone.zone
                                }.forEach { boardZone ->
                                    boardZone.isWinning = true
                                }

                                // Under/Over
                                selection.areas.underOvers.filter { areasUnderOver ->
                                    result.underOver == areasUnderOver.underOver
                                }.forEach { boardUnderOver ->
                                    boardUnderOver.isWinning = true
                                }
                            }
                        }

                        PlayMode.COMBO2 -> {
                            val result = winningLiveDraw.results.getOrNull(1)
                            if (result != null) {
                                // Numbers
                                selection.areas.numbers.filter {
                                    it.number?.toLongOrNull() in result.numbers
                                }.forEach { boardNumber ->
                                    boardNumber.isWinning = true
                                }

                                // DrawBall
                                selection.areas.drawBall.ball = result.drawBall

                                // Zone
                                selection.areas.zones.filter { areasZone ->
                                    result.zone == areasZone.zone
                                }.forEach { boardZone ->
                                    boardZone.isWinning = true
                                }

                                // Under/Over
                                selection.areas.underOvers.filter { areasUnderOver ->
                                    result.underOver == areasUnderOver.underOver
                                }.forEach { boardUnderOver ->
                                    boardUnderOver.isWinning = true
                                }
                            }
                        }

                        PlayMode.COMBO3 -> {
                            val result = winningLiveDraw.results.getOrNull(2)
                            if (result != null) {
                                // Numbers
                                selection.areas.numbers.filter {
                                    it.number?.toLongOrNull() in result.numbers
                                }.forEach { boardNumber ->
                                    boardNumber.isWinning = true
                                }

                                // DrawBall
                                selection.areas.drawBall.ball = result.drawBall

                                // Zone
                                selection.areas.zones.filter { areasZone ->
                                    result.zone == areasZone.zone
                                }.forEach { boardZone ->
                                    boardZone.isWinning = true
                                }

                                // Under/Over
                                selection.areas.underOvers.filter { areasUnderOver ->
                                    result.underOver == areasUnderOver.underOver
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
                // Every kept bet is flagged, even if nothing in its selections matched. Flags here
                // are only ever set true, never cleared, so earlier marks stay.
                it.isWinning = true
            }
    }
}
