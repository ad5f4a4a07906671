package unnamed

/**
 * The collector which holds a collected value inside an intermediate channel.
 *
 * @param T The element type of the collector.
 * @param channel The channel that holds the collected values.
 */
public class ChannelCollector<T>(
    private val channel: SendChannel<T>,
) : ValueEmitter<T> {
    /**
     * Suspends while the channel has no room, and throws if the channel is closed for sending.
     */
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
