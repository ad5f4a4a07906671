/*
 * Animation spec that wraps another spec and a start delay in nanoseconds, and vectorizes into a
 * DelayedVectorizedSpec around the inner spec's vectorized result.
 */
package unnamed

private class DelayedAnimationSpec2<T>(
    private val animationSpec: AnimationSpecification<T>,
    private val startDelayNanos: Long,
) : AnimationSpecification<T> {

    override fun <V : SpanLayout> vectorize(converter: ColorAnimationValue<T, V>): TypographySpec<V> =
        DelayedVectorizedSpec(animationSpec.vectorize(converter), startDelayNanos)

    /**
     * Two instances are equal only when both the delay and the wrapped spec match, consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is DelayedAnimationSpec2<*> -> other.startDelayNanos == startDelayNanos && other.animationSpec == animationSpec
        else -> false
    }

    override fun hashCode(): Int = 31 * animationSpec.hashCode() + startDelayNanos.hashCode()
}
