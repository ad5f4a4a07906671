/*
 * Stores items in insertion order, each with one float position in a parallel buffer that grows
 * when full.
 */
package unnamed

import java.util.ArrayList

class PositionedList<T> {

    private val itemStore: MutableList<T> = ArrayList()
    private var positionBuffer = FloatArray(5) { Float.NaN }

    val items: List<T> get() = itemStore

    val positions get() = positionBuffer.copyOfRange(0, itemStore.size)


    private fun growPositions() {
        // make room for the position of the newly added item
        positionBuffer = positionBuffer.copyOf(itemStore.size + 2)
    }

    /**
     * Callable only in a PositionedList scope; the sixth add grows the buffer from five to eight
     * slots.
     */
    fun T.add(position: Float) {
        itemStore.add(this)

        if(positionBuffer.size < itemStore.size) {
            growPositions()
        }

        positionBuffer[itemStore.size - 1] = position
    }
}
