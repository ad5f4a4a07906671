/*
 * Unwraps pairs from upstream, forwarding non-null second elements downstream and dropping nulls.
 */
package unnamed

class ValueCollector<T : Any>(private val downstream: ValueEmitter<T>) :
    ValueEmitter<Pair<Int, T?>> {
    override suspend fun emit(value: Pair<Int, T?>) {
        val event = value.second
        event?.let { downstream.emit(it) }
    }
}
