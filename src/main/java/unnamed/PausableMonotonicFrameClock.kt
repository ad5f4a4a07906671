/*
 * Wraps a frame clock so each frame request first awaits a latch that pause closes and resume
 * opens, then forwards to the wrapped clock.
 */
package unnamed

class PausableMonotonicFrameClock(
    private val frameClock: MonotonicFrameClock
) : MonotonicFrameClock {

    private val e = FrameLatch()

    fun pause() = e.close()

    fun resume() = e.open()

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        e.await()
        return frameClock.withFrameNanos(onFrame)
    }
}
