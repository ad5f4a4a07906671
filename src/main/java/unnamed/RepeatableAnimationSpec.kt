/*
 * Repeats a duration-based vectorized animation forever, either restarting each iteration or
 * alternating its direction. Value and velocity queries both shift the play time by the start
 * offset, fold it into a single iteration through getRepeatedPlayTime, and delegate to the wrapped
 * animation with a start velocity picked by getAdjustedStartVelocity.
 */
package unnamed

class RepeatableAnimationSpec<V : AnimationVector>(
    private val animation: VectorizedDurationBasedAnimationSpec<V>,
    private val repeatMode: RepeatMode,
    initialStartOffset: StartOffset
) : VectorizedAnimationSpec<V> {
    override val isInfinite: Boolean
        get() = true

    /**
     * Length of one iteration in nanoseconds, delay included; it must be nonzero because
     * getRepeatedPlayTime divides by it. Example: a delay of 100 ms and a duration of 200 ms give
     * 300,000,000.
     */
    private val totalDurationNanos: Long =
        (animation.delayMillis + animation.durationMillis) * 1_000_000L
    private val startOffsetNanos: Long = initialStartOffset.value * 1_000_000L

    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        // Reported as never ending, which matches isInfinite.
        return Long.MAX_VALUE
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val repeatedPlayTimeNanos = getRepeatedPlayTime(playTimeNanos)
        return animation.getValueFromNanos(
            repeatedPlayTimeNanos,
            initialValue,
            targetValue,
            getAdjustedStartVelocity(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val repeatedPlayTimeNanos = getRepeatedPlayTime(playTimeNanos)
        return animation.getVelocityFromNanos(
            repeatedPlayTimeNanos,
            initialValue,
            targetValue,
            getAdjustedStartVelocity(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    // Maps the play time into the current iteration; in reverse mode odd iterations run backwards.
    private fun getRepeatedPlayTime(playTimeNanos: Long): Long {
        // Example with 300 ms iterations and no offset: at 400 ms the iteration index is 1, so
        // Restart yields 100 ms and Reverse yields 600 - 400 = 200 ms. Times at or before the
        // offset start are held at 0.
        return if (playTimeNanos + startOffsetNanos <= 0)
            0L
        else if ((playTimeNanos + startOffsetNanos) / totalDurationNanos % 2 == 0L ||
            repeatMode == RepeatMode.Restart
        )
            (playTimeNanos + startOffsetNanos) - ((playTimeNanos + startOffsetNanos) / totalDurationNanos) * totalDurationNanos
        else
            ((playTimeNanos + startOffsetNanos) / totalDurationNanos + 1) * totalDurationNanos - (playTimeNanos + startOffsetNanos)
    }

    // After the first iteration, the start velocity is taken from the end of the first iteration.
    private fun getAdjustedStartVelocity(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V,
        targetValue: V
    ): V {
        // A play time of totalDurationNanos - startOffsetNanos is where the first iteration ends,
        // so every later iteration starts with that same velocity.
        return if (playTimeNanos + startOffsetNanos > totalDurationNanos)
            animation.getVelocityFromNanos(
                totalDurationNanos - startOffsetNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        else
            initialVelocity
    }
}
