/*
 * Adapts a flow of counter-value pairs into non-null values through ValueCollector.
 */
package unnamed

class ValueFlow<T : Any>(private val sharedFlow: Flow<Pair<Int, T?>>) : Flow<T> {
    override suspend fun collect(collector: ValueEmitter<T>) {
        sharedFlow.collect(ValueCollector(collector))
    }
}
