/*
 * Wraps a vectorized decay spec as a Compose Animation that starts from a fixed value and
 * velocity. The target value, duration and end velocity are computed once at construction. The
 * secondary constructor first vectorizes a typed DecayAnimationSpec with the converter. Value and
 * velocity queries are passed to the spec while the animation runs. Once play time reaches
 * durationNanos, they return the precomputed end state instead, because Animation's default
 * isFinishedFromNanos compares play time against durationNanos.
 */
package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedDecayAnimationSpec
import androidx.compose.animation.core.copy

class Dw0<T, V : AnimationVector>(
    private val animationSpec: VectorizedDecayAnimationSpec<V>,
    override val typeConverter: TwoWayConverter<T, V>,
    private val initialValue: T,
    initialVelocityVector: V
) : Animation<T, V> {
    
    private val startVector: V = typeConverter.convertToVector(initialValue)
    /**
     * Copied so that later changes to the caller's vector cannot alter the velocity used on every
     * frame.
     */
    private val initialVelocity: V = initialVelocityVector.copy()
    private var infinite: Boolean = false
    
    private val endValue: T = typeConverter.convertFromVector(
        animationSpec.getTargetValue(startVector, initialVelocityVector)
    )
    
    /**
     * Property initializers run in declaration order, and endVelocity below reads this value.
     * Moving endVelocity above this property would make it read 0 instead of the real duration.
     */
    override val durationNanos: Long = animationSpec.getDurationNanos(
        startVector,
        initialVelocityVector
    )
    
    // Velocity at the end, clamped to the spec's velocity threshold
    private val endVelocity: V = animationSpec.getVelocityFromNanos(
        durationNanos,
        startVector,
        initialVelocity
    ).copy().apply {
        // The copy keeps the spec's returned vector untouched. Each component is then clamped, so
        // with a threshold of 0.1 a component of -0.5 becomes -0.1 while 0.03 stays 0.03.
        for (i in 0 until size) {
            set(i, get(i).coerceIn(-animationSpec.absVelocityThreshold, animationSpec.absVelocityThreshold))
        }
    }
    
    constructor(
        animationSpec: DecayAnimationSpec<T>,
        typeConverter: TwoWayConverter<T, V>,
        initialValue: T,
        initialVelocityVector: V
    ) : this(
        animationSpec = animationSpec.vectorize(typeConverter),
        typeConverter = typeConverter,
        initialValue = initialValue,
        initialVelocityVector = initialVelocityVector
    )
    
    override val isInfinite: Boolean
        get() = infinite
    
    /**
     * Before the end this converts the spec's position at that time back to T. From durationNanos
     * on, it returns the cached target, so late frames hold still.
     */
    override fun getValueFromNanos(playTimeNanos: Long): T {
        return if (!isFinishedFromNanos(playTimeNanos)) {
            typeConverter.convertFromVector(
                animationSpec.getValueFromNanos(
                    playTimeNanos,
                    startVector,
                    initialVelocity
                )
            )
        } else {
            targetValue
        }
    }
    
    /**
     * Mirrors getValueFromNanos: it gives the live velocity while running and the clamped
     * endVelocity once finished.
     */
    override fun getVelocityVectorFromNanos(playTimeNanos: Long): V {
        return if (!isFinishedFromNanos(playTimeNanos)) {
            animationSpec.getVelocityFromNanos(
                playTimeNanos,
                startVector,
                initialVelocity
            )
        } else {
            endVelocity
        }
    }
    
    override val targetValue: T
        get() = endValue
}
