/*
 * A suspending sink for non-null values; `in` lets an emitter of Any serve any type.
 */
package unnamed

interface ValueEmitter<in T : Any> {
    suspend fun emit(value: T)
}
