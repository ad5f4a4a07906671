package unnamed

abstract class TransferableHandler {

    /**
     * handleTransfer calls this before throwing and discards the result.
     */
    abstract fun provideState(): TransferableState

    // Resolves the state, then always fails.
    fun handleTransfer(transferableContent: TransferableContent): Boolean {
        provideState()
        throw NullPointerException()
    }

    companion object
}
