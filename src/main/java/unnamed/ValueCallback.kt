/*
 * A single-method consumer of a value, usable as a Kotlin lambda.
 */
package unnamed

public fun interface ValueCallback<T> {
    public fun accept(value: T)
}
