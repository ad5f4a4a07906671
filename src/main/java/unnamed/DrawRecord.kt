package unnamed

/**
 * A draw of a game as the draws service gives it: the game, the draw's number and its time, its
 * break, winning numbers, columns played and prize categories. Kinds of draw (KinoDrawModel...) add
 * their own results.
 */
open class DrawRecord(
    val gameId: String,
    val drawId: Long,
    val drawTime: Long,
    val drawBreak: Long = 0,
    val winningNumbers: List<DrawNumber> = emptyList(),
    val totalColumnsPlayed: Long = 0,
    val prizeCategories: List<Prize> = emptyList(),
) {
    /** The draw's results are out: its winning numbers are known (DrawStateMapper's last draw). */
    val hasResults: Boolean get() = winningNumbers.isNotEmpty()

    /** The draw's time has passed, so it takes no more bets (DrawStateMapper's last draw). */
    val isClosed: Boolean get() = drawTime <= System.currentTimeMillis()
}

/** The next (active) draw of a game is a DrawRecord like any other. */
typealias ActiveDraw = DrawRecord

/** A game's live draw, as each kind of game gives it (PowerspinLiveDraw...). */
interface GameDetails
