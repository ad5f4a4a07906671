package unnamed

/**
 * Implements conversion between a type [T] and a vector type [V].
 */
private class TwoWayConverter<T, V : VectorSource>(
    override val convertToVector: (T) -> V,
    override val convertFromVector: (V) -> T
) : ColorAnimationValue<T, V>
