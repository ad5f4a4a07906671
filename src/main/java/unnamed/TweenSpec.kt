package unnamed

/**
 * This animation plays for the period of [durationMillis] time in total, starts after [delay] (in
 * milli-seconds), uses easing curve specified in [easing].
 */
class TweenSpec<T>(
    private val durationMillis: Int = 300,
    private val delay: Int = 0,
    private val easing: Easing = Easings.defaultEasing()
) : DurationBasedAnimationSpec<T> {
    /**
     * Timing depends only on duration, delay and easing, never on the value type.
     */
    override fun <V : ValueVector> vectorize(converter: TypeConverter<T, V>): VectorizedTweenSpec<V> =
        VectorizedTweenSpec(durationMillis, delay, easing)

    override fun equals(other: Any?) =
        other is TweenSpec<*> &&
                other.durationMillis == durationMillis &&
                other.delay == delay &&
                other.easing == easing

    /**
     * Hashes the same three fields that equals compares, so equal specs hash alike.
     */
    override fun hashCode(): Int {
        var result = durationMillis
        result = 31 * result + easing.hashCode()
        result = 31 * result + delay
        return result
    }
}
