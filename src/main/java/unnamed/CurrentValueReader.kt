/*
 * Declares one generic read that returns the value a StateHolder holds.
 */
package unnamed

interface CurrentValueReader {
    fun <T> readCurrentValue(stateHolder: StateHolder<T>): T
}
