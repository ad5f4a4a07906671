/*
 * Turns repeated repository polling into a stream of ShortyEvent values that signal when a live
 * Kino draw is ready and about to start. Invoking the use case returns a cold flow that loops
 * while its coroutine is active. Each pass polls through fetchLiveDraw until a newer draw id
 * appears or the attempt limit is hit, then times its emits against the draw's timestamps and
 * suspends. The attempts, lastSeenDrawId and liveDraw fields live on the instance, so every
 * collection of the same instance shares them.
 */
package unnamed

import timber.log.Timber
import java.util.Calendar
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

class KinoLiveDrawUseCase(
    private val repository: DrawRepository,
) {

    companion object {
        /**
         * Caps repository calls per round; with 14 two-second waits, a round lasts about 28 s plus
         * call time.
         */
        private const val MAX_ATTEMPTS = 15
    }

    private var attempts = 0
    /**
     * Starts at 0, so the first response with a positive lastDrawId ends the first round at once.
     */
    private var lastSeenDrawId = 0L
    /**
     * Replaced on the first fetch; a response that is not a KinoLiveDraw fails the cast and ends
     * the flow through the catch.
     */
    private var liveDraw: LiveDraw = KinoLiveDraw()

    operator fun invoke(
        gameId: String,
        animation: Boolean,
    ): Flow<ShortyEvent> = flow {
        try {
            while (currentCoroutineContext().isActive) {
                Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString())
                    .d("Live draw request ${Calendar.getInstance().timeInMillis.formatMillis("HH:mm:ss")}")
                fetchDrawRecursive(gameId = gameId, animation = animation)
            }
        } catch (e: Exception) {
            Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).e(e)
        }
    }

    private suspend fun FlowCollector<ShortyEvent>.fetchDrawRecursive(
        gameId: String,
        animation: Boolean,
    ) {
        // Returns only after a new draw id or the attempt limit, so liveDraw below holds the
        // latest response.
        fetchLiveDraw(gameId = gameId, animation = animation)

        val now = Calendar.getInstance().timeInMillis
        val diffNowLastDraw = now - liveDraw.lastDrawTime
        // Example: now 100_000 and lastDrawTime 85_000 give diff 15_000, so shouldFetch is true.
        val shouldFetch = diffNowLastDraw > 10_000L

        // Ready only inside the window (10 s, 90 s]; a diff of 95_000 leaves it false although
        // shouldFetch is true.
        liveDraw.isReady = shouldFetch && diffNowLastDraw <= 90_000L

        Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d("Now Time: $now")
        Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d("Last Draw Time: ${liveDraw.lastDrawTime}")
        Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d("Active Draw Time: ${liveDraw.activeDrawTime}")
        Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d("Now Time - Last Draw Time: $diffNowLastDraw")
        Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d("Active Draw Time - Now: ${liveDraw.activeDrawTime - now}")
        Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d("Last Draw Id: ${liveDraw.lastDrawId}")
        Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d("Active Draw Id: ${liveDraw.activeDrawId}")

        when {
            // Checked first: an id gap of exactly 2 or an active time already reached signals
            // start with no delay, so polling resumes immediately.
            liveDraw.activeDrawId - liveDraw.lastDrawId == 2L ||
                liveDraw.activeDrawTime - now <= 0 -> {
                Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString())
                    .d("Negative time or draw ids > 1 ${ShortyState.WILL_START_SHORTY}")
                emit(ShortyEvent(state = ShortyState.WILL_START_SHORTY, data = liveDraw))
            }
            shouldFetch -> {
                emit(ShortyEvent(state = ShortyState.READY, data = liveDraw))

                Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString())
                    .d("Delaying for ${liveDraw.activeDrawTime - now}")
                // Positive here because the first branch took non-positive values; e.g. 30_000
                // left suspends 30 s before the start signal.
                delay(liveDraw.activeDrawTime - now)

                Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString())
                    .d("Delayed for ${liveDraw.activeDrawTime - now}, emitting ${ShortyState.WILL_START_SHORTY}")
                emit(ShortyEvent(state = ShortyState.WILL_START_SHORTY, data = liveDraw))
                // Holds 10 s after the start signal before the next polling round.
                delay(10_000L)
            }
            else -> {
                Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString())
                    .d("Into ten seconds window emitting ${ShortyState.WILL_START_SHORTY}")
                emit(ShortyEvent(state = ShortyState.WILL_START_SHORTY, data = liveDraw))
                // Reached when at most 10 s have passed since the last draw; waits that same
                // elapsed time, e.g. a diff of 4_000 gives 4 s, and a negative diff returns at
                // once.
                delay(diffNowLastDraw)
            }
        }
    }

    // Polls the repository until a newer draw shows up or the attempts run out.
    private suspend fun fetchLiveDraw(gameId: String, animation: Boolean) {
        while (true) {
            attempts += 1
            liveDraw = repository.getGameDetails(
                gameId,
                animation,
            ) as KinoLiveDraw
            Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d("Attempt: : $attempts")

            // Skips the wait when this response already ends the round.
            if (!isDrawStale() && attempts != MAX_ATTEMPTS) {
                delay(2_000L)
            }

            if (isDrawStale() || attempts == MAX_ATTEMPTS) {
                // Resetting and recording the id makes the next round wait for a higher id;
                // hitting the limit records whatever id came back.
                attempts = 0
                lastSeenDrawId = liveDraw.lastDrawId
                return
            }
        }
    }

    /**
     * Strictly greater, so a repeated or lower id keeps polling.
     */
    private fun isDrawStale(): Boolean = lastSeenDrawId < liveDraw.lastDrawId
}
