/*
 * Timeout whose time left always reads -1, calling onExpired on every read.
 */
package unnamed

class CallbackTimeout(
    name: String,
    persistent: Boolean,
    private val onExpired: () -> Unit
) : Timeout(name = name, persistent = persistent) {
    /**
     * Each read of timeLeft runs onExpired again, so reading it twice fires the callback twice.
     */
    override val timeLeft get() = -1L.also { onExpired() }
}
