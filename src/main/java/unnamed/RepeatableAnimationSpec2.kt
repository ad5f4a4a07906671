package unnamed

/**
 * RepeatableAnimationSpec repeats another animation (non-infinitely) for a given number of
 * iterations.
 *
 * @param iterations the number of times that the animation should be repeated
 * @param animation the animation to be repeated
 * @param repeatMode whether the animation should replay in reverse every 2nd iteration
 * @param initialStartOffset offsets the start of the animation by the specified amount
 */
class RepeatableAnimationSpec2<V : SpanLayout>(
    private val iterations: Int,
    private val animation: DelayedFiniteSpec<V>,
    private val repeatMode: RepeatMode,
    initialStartOffset: Long
) : ToggleState2<V> {

    init {
        // Zero or negative counts throw IllegalArgumentException at construction.
        require(iterations >= 1) { "Iterations count can't be less than 1" }
    }

    /**
     * Duration and delay are in milliseconds; each iteration includes the delay. Example: 100ms
     * plus 20ms delay is 120,000,000ns.
     */
    private val iterationDurationNanos = (animation.duration + animation.delay) * MillisToNanos

    private val initialStartOffsetNanos = initialStartOffset * MillisToNanos

    /**
     * This function handles when the play time goes beyond one iteration. It maps the play time
     * to the offset of the current iteration, depending on the repeat mode.
     *
     * For example, the repeat count is 3, repeat mode is Restart, and a duration of 100ms. If
     * play time = 215ms, then it's 15ms into the 3rd iteration, so the new play time becomes
     * 15ms.
     *
     * When repeat mode is Reverse, it plays in reverse every other iteration. So in the
     * aforementioned example, the actual play time would be 100 - (215 - 200) = 85ms.
     */
    private fun getPlayTimeWithRepeats(playTimeNanos: Long): Long {
        // Before the offset start point, the play time is pinned at 0.
        if (playTimeNanos + initialStartOffsetNanos <= 0) {
            return 0L
        }
        val totalPlayTime = playTimeNanos + initialStartOffsetNanos
        // Capped at the last iteration, so past the end timeInIteration can exceed one iteration:
        // 3×100ms at 350ms gives index 2 and 150ms.
        val currentIterationIndex =
            (totalPlayTime / iterationDurationNanos).coerceAtMost(iterations - 1.toLong())
        var timeInIteration = totalPlayTime - currentIterationIndex * iterationDurationNanos
        // Only odd iterations reverse. Example: 100ms iterations, Reverse, 130ms gives index 1,
        // 30ms, then 70ms.
        if (repeatMode != RepeatMode.Restart && currentIterationIndex % 2 != 0L) {
            timeInIteration = iterationDurationNanos - timeInIteration
        }
        return timeInIteration
    }

    /**
     * Returns the velocity to use at the given play time: once the play time passes the first
     * iteration, this is the velocity at the end of that iteration, otherwise [startVelocity].
     *
     * @param playTimeNanos play time in nanoseconds
     * @param start start value
     * @param startVelocity start velocity
     * @param end end value
     */
    private fun getVelocityAtPlayTime(
        playTimeNanos: Long,
        start: V,
        startVelocity: V,
        end: V
    ): V {
        // Once past the first iteration, the start velocity becomes the velocity at the first
        // iteration's end.
        return if (playTimeNanos + initialStartOffsetNanos > iterationDurationNanos) {
            getVelocityFromNanos(
                iterationDurationNanos - initialStartOffsetNanos,
                start,
                end,
                startVelocity
            )
        } else {
            startVelocity
        }
    }

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // The offset shortens the total. Example: 3 iterations of 100ms with a 20ms offset last
        // 280ms.
        return iterations * iterationDurationNanos - initialStartOffsetNanos
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // The wrapped animation always sees a play time mapped into one iteration.
        return animation.getValueFromNanos(
            getPlayTimeWithRepeats(playTimeNanos),
            initialValue,
            targetValue,
            getVelocityAtPlayTime(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return animation.getVelocityFromNanos(
            getPlayTimeWithRepeats(playTimeNanos),
            initialValue,
            targetValue,
            getVelocityAtPlayTime(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }
}
