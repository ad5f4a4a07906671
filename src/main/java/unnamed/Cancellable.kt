package unnamed

/**
 * An operation that can be canceled.
 */
public interface Cancellable {

    /**
     * Cancels this operation.
     */
    public fun cancel()
}
