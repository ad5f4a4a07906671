/*
 * Turns repeated polling of a draw repository into a flow of ShortyEvents for the live wheel.
 * invoke loops while the collector's coroutine is active, and each pass calls fetchDrawRecursive.
 * That method first lets fetchLiveDraw poll until the draw id advances or 15 attempts pass. It
 * then either emits WILL_START_SHORTY and READY around the remaining animation time or waits until
 * the active draw's time. The attempt count, last seen id, current draw and cycle length are
 * fields kept across passes, so flows created from one instance share them.
 */
package unnamed

import java.util.Calendar
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import timber.log.Timber

class PowerspinLiveDrawUseCase(
    private val repository: DrawRepository
) {

    private var attempts:Int = 0
    /**
     * Id recorded at the end of the previous fetch. A larger id from the repository means a draw
     * has ended. Starting at 0 lets the first response with a positive id end polling at once.
     */
    private var lastDrawId: Long = 0
    private var liveDraw: LiveDraw = PowerspinLiveDraw()
    /**
     * Cycle length in milliseconds, used until the first fetch replaces it with the draw's
     * durationMillis.
     */
    private var drawDurationMillis: Long = 78000

    companion object {
        private const val MAX_ATTEMPTS = 15
    }

    private fun isDrawEnded():Boolean {
        return lastDrawId < liveDraw.lastDrawId()
    }

    private suspend fun fetchDrawRecursive(collector: FlowCollector<ShortyEvent>, gameId: String, animation: Boolean) {
        fetchLiveDraw(gameId, animation)
        val nowTime = Calendar.getInstance().timeInMillis

        val lastDrawTime = liveDraw.lastDrawTime()
        val timePassedSinceLastDraw = nowTime - lastDrawTime
        // The wheel animation is only shown while the last draw lies within one draw cycle
        val hasPassedCycleAfterLastDraw = timePassedSinceLastDraw  <= drawDurationMillis
        // For example, a duration of 78000 with the last draw 30000 ms ago leaves 48000. abs
        // treats a last draw time in the future like one in the past.
        val animationTimeLeft = drawDurationMillis - abs(lastDrawTime - nowTime)
        Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString())
            .d("Now Time: $nowTime")
        Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString())
            .d("Last Draw Time: ${liveDraw.lastDrawTime()}")
        Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString())
            .d("Active Draw Time: ${liveDraw.activeDrawTime()}")
        Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString())
            .d("Now Time - Last Draw Time: $timePassedSinceLastDraw")
        Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString())
            .d("Active Draw Time - Now: ${liveDraw.activeDrawTime() - nowTime}")
        Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString())
            .d("Last Draw Id: ${liveDraw.lastDrawId()}")
        Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString())
            .d("Active Draw Id: ${liveDraw.activeDrawId()}")
        val drawIdGap = liveDraw.activeDrawId() - liveDraw.lastDrawId()
        val timeDelay = liveDraw.activeDrawTime() - nowTime
        // Waiting or animating is skipped only when ids are exactly 2 apart or the active draw
        // time is not in the future; then results are shown right away. Example: active id 101 and
        // last id 100 give a gap of 1.
        if (drawIdGap != 2L && timeDelay > 0L) {
            if (hasPassedCycleAfterLastDraw) {
                Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString()).d(
                    "Powerspin Wheels are spinning emitting ${ShortyState.WILL_START_SHORTY} animationDurationLeft : $animationTimeLeft, lastDrawId : ${liveDraw.lastDrawId()}"
                )
                showResultsAfterAnimation(collector, animationTimeLeft)
            } else {
                Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString()).d(
                    "Delaying for $timeDelay, lastDrawId : ${liveDraw.lastDrawId()}"
                )
                // Sleeps until the active draw time, after which invoke starts another pass that
                // polls again.
                delay(timeDelay)
            }
        } else {
            Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString()).d(
                "Negative time or draw ids > 1 ${ShortyState.WILL_START_SHORTY} timeLeft : $timePassedSinceLastDraw, lastDrawId : ${liveDraw.lastDrawId()}"
            )
            showResultsAfterAnimation(collector, animationTimeLeft)
        }
    }

    // Polls the repository every 2 seconds until a newer draw arrives or the attempts run out
    private suspend fun fetchLiveDraw(gameId: String, animation: Boolean) {
        // Counts the first request; the counter is 0 between fetches.
        attempts++
        var initialLiveResults = repository.getGameDetails(gameId, animation)
        do {
            liveDraw = initialLiveResults as PowerspinLiveDraw
            Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString()).d(
                "Attempt: : $attempts"
            )
            // With MAX_ATTEMPTS at 15, this makes at most 15 requests and 14 two-second waits,
            // about 28 seconds, and then keeps the latest response.
            if (!isDrawEnded() && attempts != MAX_ATTEMPTS) {
                delay(2000)
            }
            if (isDrawEnded() || attempts == MAX_ATTEMPTS) break
            attempts++;
            initialLiveResults = repository.getGameDetails(gameId, animation)

        } while(true)
        // Resetting lets the next fetch count from zero. Recording the id makes that fetch wait
        // for a newer draw.
        attempts = 0
        lastDrawId = liveDraw.lastDrawId()
        drawDurationMillis = (liveDraw as PowerspinLiveDraw).durationMillis()
    }
    /**
     * Both events carry the same draw; READY follows only after the remaining animation delay.
     */
    private suspend fun showResultsAfterAnimation(collector: FlowCollector<ShortyEvent>, animationDurationLeft: Long) {
        collector.emit(ShortyEvent(ShortyState.WILL_START_SHORTY, liveDraw))
        delay(animationDurationLeft)
        Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString()).d(
            "Animation nearly ended emitting ${ShortyState.READY} lastDrawId : ${liveDraw.lastDrawId()}"
        )
        collector.emit(ShortyEvent(ShortyState.READY, liveDraw))
    }

    /**
     * Emission and delays run inside this flow builder, so each pass suspends until the collector
     * has taken its events.
     */
    operator fun invoke(gameId: String, animation: Boolean): Flow<ShortyEvent> = flow {
        try {
            while (coroutineContext.isActive) {
                Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString())
                    .d("Live draw request ${Calendar.getInstance().timeInMillis.formatMillis("HH:mm:ss")}")
                fetchDrawRecursive(this, gameId, animation)
            }
        } catch (exception: Exception) {
             // Any exception from polling, casts or emission is logged, and the flow then
             // completes.
             Timber.tag(PowerspinLiveDrawUseCase::class.simpleName.toString()).e(exception)
        }
    }
}
