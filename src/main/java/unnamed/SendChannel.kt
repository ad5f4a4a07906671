package unnamed

/**
 * An endpoint for sending elements to a channel.
 */
public interface SendChannel<in E> {
    /**
     * Sends the specified [element] to this channel.
     */
    public suspend fun send(element: E)

    /**
     * Immediately tries to add the specified [element] to this channel and returns the result.
     */
    public fun trySend(element: E): Any?

    /**
     * Closes this channel, optionally with a [cause].
     */
    public fun close(cause: Throwable? = null): Boolean

    /**
     * Returns `true` if this channel is closed for sending.
     */
    public val isClosedForSend: Boolean

    /**
     * Registers a [handler] which is invoked once the channel is [closed][close].
     */
    public fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}
