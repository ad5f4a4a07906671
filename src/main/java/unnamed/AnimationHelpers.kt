/*
 * Builds H55 animation states from a spec, a converter and start, target and velocity values. It
 * also reads a Pf's duration in whole milliseconds.
 */
package unnamed

object AnimationHelpers {
    /**
     * Only the velocity goes through convertToVector. The initial and target values are passed to
     * H55 unchanged.
     */
    fun <T, V : SpanLayout> createAnimationState(
        animationSpec: AnimationSpecification<T>,
        typeConverter: ColorAnimationValue<T, V>,
        initialValue: T,
        targetValue: T,
        initialVelocity: T,
    ): H55<T, V> =
        H55(
            animationSpec,
            typeConverter,
            initialValue,
            targetValue,
            typeConverter.convertToVector.invoke(initialVelocity),
        )

    /**
     * Integer division drops the remainder, so a d() of 2,999,999 gives 2.
     */
    val Pf<*, *>.durationMillis: Long
        get() = d() / 1_000_000
}
