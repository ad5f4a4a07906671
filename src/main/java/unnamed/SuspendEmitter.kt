/*
 * Sealed base for emitters whose suspending emit maps a value to a result.
 */
package unnamed

sealed class SuspendEmitter<T, R> {

    abstract suspend fun emit(value: T): R
}
