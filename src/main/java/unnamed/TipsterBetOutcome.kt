/*
 * Read-only holder of nullable outcome fields; as a data class it gets value equality, copy and
 * toString.
 */
package unnamed

data class TipsterBetOutcome(
    val outcomeRef: String?,
    val outcomeName: String?,
    val marketName: String?,
    val eventName: String?,
    val eventTypeName: String?,
    val className: String?,
    val categoryRef: String?,
    val eventRef: String?,
    val iconKey: String?,
    val eventStartTime: Long?,
)
