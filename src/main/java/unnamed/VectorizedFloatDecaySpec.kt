/*
 * Applies one float decay spec separately to each component of an animation vector. Value,
 * velocity and target each have their own result vector, created on first use with the shape of
 * initialValue. Every later call overwrites and returns that same instance, so a returned vector
 * changes on the next call to the same method. The duration is the longest duration of any single
 * component.
 */
package unnamed

/**
 * Vectorized implementation of a [FloatDecayAnimationSpec], applied to each dimension of an [AnimationVector].
 */
internal class VectorizedFloatDecaySpec<V : AnimationVector>(
    private val floatDecaySpec: FloatDecayAnimationSpec
) : VectorizedDecayAnimationSpec<V> {
    /**
     * Passed through from the float spec unchanged and shared by every component.
     */
    override val absVelocityThreshold: Float = floatDecaySpec.absVelocityThreshold

    /**
     * Reused result vectors; each is created once on first use and never replaced.
     */
    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private lateinit var targetVector: V

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V
    ): V {
        // Sized like the first initialValue; later calls reuse it, so they expect the same size.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialValue.newInstance()
        }
        // Component i depends only on initialValue[i] and initialVelocity[i].
        for (i in 0 until velocityVector.size) {
            velocityVector.set(
                i,
                floatDecaySpec.getVelocityFromNanos(
                    playTimeNanos,
                    initialValue.get(i),
                    initialVelocity.get(i)
                )
            )
        }
        return velocityVector
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V
    ): V {
        if (!::valueVector.isInitialized) valueVector = initialValue.newInstance()
        for (i in 0 until valueVector.size) {
            valueVector.set(
                i, floatDecaySpec.getValueFromNanos(
                    playTimeNanos,
                    initialValue.get(i),
                    initialVelocity.get(i)
                )
            )
        }
        return valueVector
    }

    override fun getTargetValue(initialValue: V, initialVelocity: V): V {
        if (!::targetVector.isInitialized) targetVector = initialValue.newInstance()
        for (i in 0 until targetVector.size) {
            targetVector.set(
                i, floatDecaySpec.getTargetValue(
                    initialValue.get(i),
                    initialVelocity.get(i)
                )
            )
        }
        return targetVector
    }

    override fun getDurationNanos(initialValue: V, initialVelocity: V): Long {
        // This vector is used here only for its size.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialValue.newInstance()
        }
        // Starting at 0 makes the slowest component decide the result: component durations of 200
        // ms and 350 ms give 350 ms.
        var result = 0L
        for (i in 0 until velocityVector.size) {
            result = maxOf(
                result,
                floatDecaySpec.getDurationNanos(initialValue.get(i), initialVelocity.get(i))
            )
        }
        return result
    }
}
