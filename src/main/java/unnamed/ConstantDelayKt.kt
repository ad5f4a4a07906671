package unnamed

/**
 * Returns a retry policy that always retries after the same fixed delay.
 *
 * @param delayMillis The fixed delay duration.
 */
public fun constantDelay(delayMillis: Long): suspend (RetryAttempt<*>) -> RetryDelay {
    // Zero or negative delays are rejected when the policy is created, not at the first retry.
    require(delayMillis > 0) { "delayMillis must be positive: $delayMillis" }
    return {
        require(delayMillis > 0) { "delayMillis must be positive: $delayMillis" }
        RetryDelay(delayMillis)
    }
}
