package unnamed

/**
 * Collects this flow, ignoring every emitted value.
 */
suspend fun Flow<*>.collect() {
    collect(NopCollector)
}

/**
 * Runs [block] for the values of this flow and collects the result through a rendezvous buffer.
 */
suspend fun <T> Flow<T>.collect(block: suspend (T) -> Unit) {
    // buffer(0) runs block in a separate producer coroutine that hands each value over only when
    // the collector takes it.
    onEach(block).buffer(0).collect()
}

/**
 * Checks this collector, then collects [flow] into it.
 */
suspend fun <T> FlowCollector<T>.collectInto(flow: Flow<T>) {
    ensureActive()
    flow.collect(this)
}

/**
 * Launches a coroutine in [scope] that collects [flow], ignoring its values.
 */
fun <T> launchCollection(flow: Flow<T>, scope: CoroutineScope): Job =
    scope.launch {
        flow.collect()
    }
