/*
 * Delays any AnimationSource by startDelayNanos. During the delay the value stays at the initial
 * value and the velocity at the initial velocity. After that, the inner spec runs with its play
 * time shifted back by the delay. The total duration is the delay plus the inner duration. Two
 * instances are equal only when both the spec and the delay match.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

private class DelayedAnimationSpec<V : AnimationVector>(
    private val spec: AnimationSource<V>,
    private val startDelayNanos: Long
) : AnimationSource<V> {
    override val isInfinite: Boolean
        get() = spec.isInfinite

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long =
        startDelayNanos + spec.getDurationNanos(initialValue, targetValue, initialVelocity)

    override fun equals(other: Any?): Boolean {
        if (other !is DelayedAnimationSpec<*>) return false
        return other.startDelayNanos == startDelayNanos &&
            other.spec == spec
    }

    override fun hashCode(): Int {
        var result = spec.hashCode()
        // Combines spec and delay, the same two fields that equals compares, so equal instances
        // hash the same.
        result = 31 * result + startDelayNanos.hashCode()
        return result
    }

    override fun getVelocity(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V =
        if (playTimeNanos < startDelayNanos) {
            initialVelocity
        } else {
            // Example: with a 100 ns delay, play time 150 asks the inner spec for time 50.
            spec.getVelocity(playTimeNanos - startDelayNanos, initialValue, targetValue, initialVelocity)
        }

    override fun getValue(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V =
        if (playTimeNanos < startDelayNanos) {
            initialValue
        } else {
            spec.getValue(playTimeNanos - startDelayNanos, initialValue, targetValue, initialVelocity)
        }
}
