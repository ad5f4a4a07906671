/*
 * Declares a suspending transform that applies a suspending T-to-T function and returns a T.
 */
package unnamed

interface SuspendTransformer<T> {

    suspend fun transform(transform: suspend (T) -> T): T
}
