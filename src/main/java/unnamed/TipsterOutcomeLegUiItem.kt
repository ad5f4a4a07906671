/*
 * Immutable display data for one outcome leg; occurrences and the icon resource id may be absent.
 */
package unnamed

data class TipsterOutcomeLegUiItem(
	val isHotOutcome: Boolean,
	val outcomeRef: String,
	val outcomeName: String,
	val marketName: String,
	val eventStartTime: String,
	val categoryRef: String,
	val eventRef: String,
	val event: String,
	val occurrences: String?,
	val iconRes: Int?,
)
