package unnamed

/**
 * A game's live draw, as DrawRepository.getGameDetails gives it (LiveDrawMapper): the number and
 * time of its last draw, the one whose animation plays, and of its active (next) draw.
 * KinoLiveDrawUseCase reads them as properties and marks the draw ready; PowerspinLiveDrawUseCase
 * reads them as functions.
 */
abstract class LiveDraw(
    val lastDrawId: Long,
    val lastDrawTime: Long,
    val activeDrawId: Long,
    val activeDrawTime: Long,
) : GameDetails {
    var isReady: Boolean = false

    fun lastDrawId(): Long = lastDrawId
    fun lastDrawTime(): Long = lastDrawTime
    fun activeDrawId(): Long = activeDrawId
    fun activeDrawTime(): Long = activeDrawTime
}

/** The live draw of Kino. */
class KinoLiveDraw(
    lastDrawId: Long = 0,
    lastDrawTime: Long = 0,
    activeDrawId: Long = 0,
    activeDrawTime: Long = 0,
) : LiveDraw(lastDrawId, lastDrawTime, activeDrawId, activeDrawTime)

/** The live draw of Powerspin, with how long the last draw's wheel animation runs and its results (one a play: Powerspin, Combo 2, Combo 3). */
class PowerspinLiveDraw(
    lastDrawId: Long = 0,
    lastDrawTime: Long = 0,
    activeDrawId: Long = 0,
    activeDrawTime: Long = 0,
    private val durationMillis: Long = 0,
    val results: List<PowerspinWinningResults> = emptyList(),
) : LiveDraw(lastDrawId, lastDrawTime, activeDrawId, activeDrawTime) {
    fun durationMillis(): Long = durationMillis
}
