/*
 * Describes a repeating animation from a duration-based spec, a repeat behavior and a start
 * offset. On vectorize, it vectorizes the inner spec with the converter and wraps the result in a
 * RepeatableAnimationSpec.
 */
package unnamed

class AnimationSpecWrapper<T>(
    private val animation: DurationBasedSpecification<T>,
    private val repeatMode: RepeatBehavior,
    private val initialStartOffset: AnimationStartOffset
) : AnimationSpecification<T> {

    override fun <V : VectorSource> vectorize(converter: ColorAnimationValue<T, V>): AnimationSource<V> =
        RepeatableAnimationSpec(
            animation.vectorize(converter),
            repeatMode,
            initialStartOffset
        )

    /**
     * Equality compares all three constructor values, and hashCode combines the same three, so
     * equal wrappers hash alike.
     */
    override fun equals(other: Any?): Boolean =
        if (other is AnimationSpecWrapper<*>) {
            other.animation == animation &&
                other.repeatMode == repeatMode &&
                other.initialStartOffset == initialStartOffset
        } else {
            false
        }

    override fun hashCode(): Int =
        (animation.hashCode() * 31 + repeatMode.hashCode()) * 31 + initialStartOffset.hashCode()
}
