package unnamed

/**
 * [TransactionRunner] that can also run a transaction in a chosen [GateMode].
 */
internal interface TransactionGate : TransactionRunner {
    /**
     * Runs [block] in a transaction of the given [type] and returns its result.
     *
     * @param type Transaction type to run with
     * @param block Transaction block
     * @return Result of the transaction block
     */
    suspend fun <R> runWithMode(type: GateMode, block: suspend TypedHolder<R>.() -> R): R

    suspend fun isAvailable(): Boolean

    /**
     * Values accepted by runWithMode; this interface attaches no behaviour to them itself.
     */
    enum class GateMode {
        DEFERRED, IMMEDIATE, EXCLUSIVE
    }
}
