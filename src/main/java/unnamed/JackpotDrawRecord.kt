package unnamed

/** A Fireblaze draw: its numbers and the fireblaze results (hot numbers, bonus round and multiplier). */
class JackpotDrawRecord(
    gameId: String,
    drawId: Long,
    drawTime: Long,
    winningNumbers: List<DrawNumber>,
    totalColumnsPlayed: Long,
    prizeCategories: List<Prize>,
    val fireblaze: JackpotBonus?,
) : DrawRecord(
    gameId = gameId,
    drawId = drawId,
    drawTime = drawTime,
    winningNumbers = winningNumbers,
    totalColumnsPlayed = totalColumnsPlayed,
    prizeCategories = prizeCategories,
)

class JackpotBonus(
    val hotNumbers: List<Int>?,
    val bonusRound: Boolean?,
    val doublerStep: Boolean?,
    val bonusMultiplier: Int?,
)
