package unnamed

/**
 * Generic over the flow type F. Each subclass decides which flows it accepts.
 */
abstract class FlowHandler<F> {

    /**
     * Returns `true` if the flow could be handled by this flow handler
     */
    abstract fun canHandle(flow: F): Boolean

    /**
     * Returns the continuations for the given flow.
     */
    abstract fun createActions(flow: F): Array<xn0<Unit>>
}
