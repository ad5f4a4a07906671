package unnamed

// Encapsulates the basic information of animations, which includes animation duration, velocity, and
// value at a given play time, etc.
interface Animation<T, V: VectorSource> {
    /**
     * Duration of the [Animation] in nanoseconds.
     *
     * To query whether the [Animation] is in its finished state at the `playTime`, use [isFinishedAt].
     */
    val durationNanos: Long

    val endState: VectorConvertibleAnimationState<T, V>
    /**
     * Returns the target value of the [Animation].
     */
    val targetValue: T

    /**
     * A flag with no play time, unlike isFinishedAt.
     */
    val isFinished: Boolean

    /**
     * Returns the value at the given time, `playTimeNanos`.
     *
     * @param playTimeNanos time elapsed since start of the animation, in nanoseconds, to return the
     * value at
     */
    fun getValueAt(playTimeNanos: Long): T

    /**
     * Returns the velocity at the given time, `playTimeNanos`.
     *
     * @param playTimeNanos time elapsed since start of the animation, in nanoseconds
     * @return [VectorSource] representing the velocity
     */
    fun getVelocityAt(playTimeNanos: Long): V

    /**
     * Indicates if the animation is in its finished state at the given playtime, which is the case
     * once [durationNanos] is reached.
     *
     * @param playTimeNanos time elapsed since start of the animation, in nanoseconds
     */
    fun isFinishedAt(playTimeNanos: Long): Boolean {
        // Inclusive: finished at exactly durationNanos, so a zero duration is finished at time 0.
        return playTimeNanos >= durationNanos
    }
}
