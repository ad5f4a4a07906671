/*
 * Runs a channel as a coroutine that closes the channel on completion and closes it with the cause
 * when cancelled.
 */
package unnamed

@PublishedApi
internal class GV3<E>(
    parentContext: fp0, channel: cZ<E>
) : ChannelCoroutineWrapper<E>(parentContext, channel, true, true), ChannelSource<E> {

    override val isActive: Boolean
        get() = super.isActive

    override fun onClosed(value: lR5) {
        channelDelegate.close()
    }

    override fun handleUnhandledCancel(cause: Throwable, handled: Boolean) {
        // If close(cause) returns false and the cause was not handled, the cause goes to qp0.a
        // along with the context.
        if (!channelDelegate.close(cause)) {
            if (!handled) qp0.a(context, cause)
        }
    }
}
