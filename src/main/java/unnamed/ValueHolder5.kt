package unnamed

/**
 * Mutable holder for a single value, initially `null`.
 */
class ValueHolder5<T> {
    /**
     * A null value can't be told apart from an unset one.
     */
    var value: T? = null
}
