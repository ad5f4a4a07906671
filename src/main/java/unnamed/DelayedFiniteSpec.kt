package unnamed

/**
 * Delay adds to duration: 300 ms plus 100 ms gives 400_000_000 ns.
 */
interface DelayedFiniteSpec<T : VectorSource> : ToggleState2<T> {

    val duration: Int

    val delay: Int

    // Both values are milliseconds; the result is in nanoseconds.
    override fun getDurationNanos(initialValue: T, targetValue: T, initialVelocity: T): Long =
        (duration + delay) * 1_000_000L
}
