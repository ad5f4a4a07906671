package unnamed

import java.util.concurrent.CancellationException

/**
 * The update handler for cancelled update requests.
 */
object CancelledUpdateHandler : Function2<StateUpdate.Request<*>, Throwable?, Unit> {
    /**
     * Complete cancelled updates with the cause [e].
     *
     * A [CancellationException] will be created and used as the cause if none exists.
     *
     * @param msg the update request to handle.
     * @param e the cause to use (can be `null`)
     */
    fun completeExceptionally(msg: StateUpdate.Request<*>, e: Throwable?) {
        // A null cause still fails the ack, using a CancellationException that names the cancelled
        // scope.
        msg.ack.completeExceptionally(
            e ?: CancellationException("DataStore scope was cancelled before updateData could complete")
        )
    }

    /**
     * Lets this object be passed wherever a (request, cause) callback is expected.
     */
    override fun invoke(p1: StateUpdate.Request<*>, p2: Throwable?) {
        completeExceptionally(p1, p2)
    }
}
