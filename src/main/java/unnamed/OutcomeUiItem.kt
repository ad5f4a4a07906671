/*
 * Immutable display record for an outcome; equality and copy cover all eight fields.
 */
package unnamed

data class OutcomeUiItem(
    val outcomeId: String,
    val name: String,
    val eventName: String,
    val competitionName: String,
    val marketName: String,
    val marketRef: String,
    val suspended: Boolean,
    val outcomeRef: String,
)
