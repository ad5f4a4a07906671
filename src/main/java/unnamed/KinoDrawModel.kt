/*
 * Extends DrawRecord for Kino draws: six shared fields pass straight to the superclass, while
 * parity, winning column, animation steps and bonus are kept here; parity and bonus may be null.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType

class KinoDrawModel(
    gameId: String,
    drawId: Long,
    drawTime: Long,
    winningNumbers: List<DrawNumber>,
    totalColumnsPlayed: Long,
    prizeCategories: List<Prize>,
    val kinoWinningParity: KinoParityType?,
    val kinoWinningColumn: Int,
    val kinoAnimationSteps: List<LiveDrawItem>,
    val kinoBonus: KinoBonusDisappearance?
) : DrawRecord(
    gameId = gameId,
    drawId = drawId,
    drawTime = drawTime,
    winningNumbers = winningNumbers,
    totalColumnsPlayed = totalColumnsPlayed,
    prizeCategories = prizeCategories
)
