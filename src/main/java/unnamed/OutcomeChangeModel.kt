/*
 * Carries an outcome's suspended and displayed flags, together with its event and market ids.
 */
package unnamed

data class OutcomeChangeModel(
    override val outcomeId: String?,
    val eventId: String?,
    val marketId: String?,
    val suspended: Boolean,
    val displayed: Boolean
) : EventChangeSink
