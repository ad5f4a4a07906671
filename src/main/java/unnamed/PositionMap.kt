/*
 * Maps keys of type T to Float positions; putPosition overwrites any earlier value for a key.
 */
package unnamed

class PositionMap<T> {
    internal val positions = mutableMapOf<T, Float>()

    fun T.putPosition(position: Float) {
        positions[this] = position
    }
}
