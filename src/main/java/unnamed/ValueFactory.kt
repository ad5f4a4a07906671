package unnamed

/**
 * Wraps [value] in a [DoubleValue].
 */
fun fromDouble(value: Double): Value {
    return DoubleValue(value)
}
