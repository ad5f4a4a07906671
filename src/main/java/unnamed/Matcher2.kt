package unnamed

/**
 * Checks whether a [TimestampedMarker] matches.
 */
@Keep
interface Matcher2 {
    /**
     * Returns whether the receiver matches.
     */
    fun TimestampedMarker?.matches(): Boolean
}
