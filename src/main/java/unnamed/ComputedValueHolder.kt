/*
 * Wraps a function; evaluating against a value map just calls it with that map.
 */
package unnamed

internal data class ComputedValueHolder<out T>(val compute: (CurrentValueReader) -> T) : ValueProvider<T> {

    override fun evaluate(map: CompositionValueMap): T {
        return compute(map)
    }
}
