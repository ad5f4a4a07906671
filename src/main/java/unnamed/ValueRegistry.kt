/*
 * Declares lookups by key: checking whether a value exists and consuming it.
 */
package unnamed

abstract class ValueRegistry {
    abstract fun consumeValue(key: String): Any?
    abstract fun hasValue(key: String): Boolean
}
