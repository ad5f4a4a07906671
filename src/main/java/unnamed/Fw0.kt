package unnamed

/**
 * Decay animation spec backed by a [FloatDecaySpec].
 */
private class Fw0<T>(
    private val floatDecaySpec: FloatDecaySpec
) : AnimationSpecFactory<T> {
    /**
     * typeConverter is ignored, so every spec wraps the same floatDecaySpec.
     */
    override fun <V : lg> toAnimationSpec(
        typeConverter: ColorAnimationValue<T, V>
    ): MW5<V> = QW5(
        floatDecaySpec
    )
}
