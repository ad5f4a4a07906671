package unnamed

/**
 * T is covariant, so a Flow<Int> can be used where a Flow<Any> is expected.
 */
interface Flow<out T> {

    /**
     * Collects given flow with a given [collector].
     */
    suspend fun collect(collector: FlowCollector<T>)
}
