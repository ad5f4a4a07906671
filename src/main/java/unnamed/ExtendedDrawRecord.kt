package unnamed

/** A Powerspin draw: one result (numbers and side bets) per wheel spin instead of one list of numbers. */
class ExtendedDrawRecord(
    gameId: String,
    drawId: Long,
    drawTime: Long,
    winningNumbers: List<PowerspinWinningResults>,
    totalColumnsPlayed: Long,
    prizeCategories: List<Prize>,
) : DrawRecord(
    gameId = gameId,
    drawId = drawId,
    drawTime = drawTime,
    totalColumnsPlayed = totalColumnsPlayed,
    prizeCategories = prizeCategories,
) {
    val powerspinNumbers: List<PowerspinWinningResults>? = winningNumbers
}
