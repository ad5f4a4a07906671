package unnamed

/**
 * A counter state flow.
 *
 * It has an extra [addToValue] method.
 */
private class CounterStateFlow(initialValue: Int) :
    AbstractStateFlow<Int>(1, Int.MAX_VALUE, FM.DROP_OLDEST),
    aS4<Int> {

    init {
        a(initialValue)
    }

    override val value: Int
        get() = (synchronized(this) { M() })

    /**
     * Read and write share one lock, so concurrent deltas are not lost.
     */
    fun addToValue(delta: Int) = synchronized(this) {
        a(M() + delta)
    }
}
