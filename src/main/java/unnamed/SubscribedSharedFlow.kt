/*
 * Wraps a SharedFlow, passing its replayCache through and routing every collection through
 * SubscribedFlowCollector, built with the given action.
 */
package unnamed

private class SubscribedSharedFlow<T>(
    private val sharedFlow: SharedFlow<T>,
    private val action: suspend (FlowCollector<T>) -> Unit
) : SharedFlow<T> {

    override val replayCache: List<T>
        get() = sharedFlow.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        sharedFlow.collect(SubscribedFlowCollector(collector, action))
    }
}
