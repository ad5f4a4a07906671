package unnamed

fun <T> cancelableChannelFlow(
    controller: Job,
    block: suspend ProducerScope<T>.() -> Unit
): Flow<T> {
    return channelFlow {
        // Close the channel once the controlling job completes
        val handle = controller.invokeOnCompletion {
            // If controller has already completed, this runs at once and closes before block
            // starts.
            close()
        }
        coroutineContext[Job]?.invokeOnCompletion { handle.dispose() }
        block()
    }
}
