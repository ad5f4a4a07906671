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

    /** The last draw's number and time, which the live draw screen shows. */
    val id: Long get() = lastDrawId
    val time: Long get() = lastDrawTime

    /** The last draw's balls are all known and its run is not playing now (not [isReady]). */
    fun isResulted(): Boolean = !isReady

    fun lastDrawId(): Long = lastDrawId
    fun lastDrawTime(): Long = lastDrawTime
    fun activeDrawId(): Long = activeDrawId
    fun activeDrawTime(): Long = activeDrawTime
}

/** The live draw of Kino, with the steps of its last draw's run (the balls in the order drawn). */
class KinoLiveDraw(
    lastDrawId: Long = 0,
    lastDrawTime: Long = 0,
    activeDrawId: Long = 0,
    activeDrawTime: Long = 0,
    val steps: List<LiveDrawItem> = emptyList(),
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
