/*
 * Base for locals that hold a default State built from a factory, which subclasses merge with new
 * values.
 */
package unnamed

sealed class ValueLocal<T>(defaultFactory: () -> T) {
    private val state: State<T> = ValueState(defaultFactory)

    open fun getState(): State<T> = state

    abstract fun merge(
        value: StateValue<T>,
        previous: State<T>
    ): State<T>
}
