/*
 * Forwards d to the held handle's a, ignoring the given cause.
 */
package unnamed

private class DisposeOnCancel(private val handle: ZK0) : nU {
    override fun d(cause: Throwable?) = handle.a()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
