package unnamed

/**
 * Holder of a waiter.
 */
internal class WaiterEb(
    @JvmField val waiter: SegmentReceiver
) {
    /**
     * Output embeds the waiter's own toString, e.g. "WaiterEB(…)".
     */
    override fun toString(): String = "WaiterEB($waiter)"
}
